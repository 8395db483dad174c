/*
 * Parser that copies every mapping from NewsSectionParserHelper into its own maps when built and
 * logs under its own tag.
 */
package com.ralrobex.component.comp.parser;

public class ChannelSectionParser extends AbsSectionParser {

    private static final String TAG = "ChannelSectionParser";

    public ChannelSectionParser() {
        super();
        sections.putAll(NewsSectionParserHelper.SECTION_TYPE_MAP);
        layoutManagers.putAll(NewsSectionParserHelper.LAYOUT_MANGER_MAP);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

}
