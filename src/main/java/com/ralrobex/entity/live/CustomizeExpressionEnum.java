/*
 * Gives each of the two package-private constants a fixed string code, "1" or "2", which getType
 * returns. The code is final and set only through the constructor.
 */
package com.ralrobex.entity.live;

enum CustomizeExpressionEnum {
    YES_CUSTOMIZE_EXPRESSION("1"), NOT_CUSTOMIZE_EXPRESSION("2");

    public String getType() {
        return type;
    }

    private final String type;

    CustomizeExpressionEnum(String type) {
        this.type = type;
    }
}
