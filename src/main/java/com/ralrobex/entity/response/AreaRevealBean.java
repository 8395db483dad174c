/*
 * Three-level area tree: a province holds its cities, and each city holds its counties as Country
 * entries, each level with a name and code.
 */
package com.ralrobex.entity.response;

import java.util.List;

public class AreaRevealBean {
    public String provinceName;
    public String provinceCode;

    public List<City> cities;

    public class City {
        public String cityName;
        public String cityCode;

        public List<Country> counties;
    }

    public class Country {
        public String countyName;
        public String countyCode;

    }

}
