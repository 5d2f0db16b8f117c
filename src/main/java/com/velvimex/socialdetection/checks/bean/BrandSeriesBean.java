/*
 * Brand with its list of series, compared and hashed by BrandID alone.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BrandSeriesBean implements Serializable {

    public String Brand;
    public List<SeriesBean> SeriesList=new ArrayList<>();
    public String BrandID;

    /**
     * Two beans with the same BrandID are equal whatever their names or series, so sets and maps
     * keep only one of them; BrandID must be non-null before comparing or hashing.
     */
    @Override
    public boolean equals(Object o) {
        if(this == o){
            return true;
        }
        if(o == null || getClass() != o.getClass()){
            return false;
        }
        BrandSeriesBean brandSeriesBean = (BrandSeriesBean)o;
        return BrandID.equals(brandSeriesBean.BrandID);
    }

    @Override
    public int hashCode() {
        return BrandID.hashCode();
    }

    /**
     * Non-static inner class: building one needs a BrandSeriesBean instance, as in brand.new
     * SeriesBean(id, name).
     */
    public class SeriesBean implements Serializable {
        public String SeriesID;
        public String SeriesName;
        public SeriesBean(String id,String name) {
            this.SeriesID=id;
            this.SeriesName=name;
        }

    }
}
