/*
 * Holds a query result made of a numeric code, a message and a list of DataBean records. Unlike
 * the sibling beans, it does not extend NewBaseBean, so it declares code and msg itself. DataBean
 * mirrors QueryLicenseBean.Data field for field except reportUrl, but it uses capitalized field
 * names and int for rank level and import client.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

public class QueryLisPlateBean implements Serializable{


    /**
     * code : 200
     * msg : , 查询成功。 1
     */

    private int code;
    private String msg;
    /**
     * Null until set; getData returns this same list, so callers changing it change the bean.
     */
    private List<DataBean> data;

    /**
     * Primitive int, so a code that was never set reads 0 rather than a value such as the 200 in
     * the sample above.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so unlike QueryLicenseBean.Data it needs no enclosing instance to be
     * created or serialized.
     */
    public static class DataBean implements Serializable{
        /**
         * RankLevel : 3
         * RankDesc : B类分级
         * ImportClient : 2
         * ImportClientCN : 北京平台
         * AuctionDateTime : 2018-03-29 10:33:30
         */

        private String ProductCode;
        private String Creator;
        /**
         * RankLevel and ImportClient are primitive ints, so missing values read as 0 and can't be
         * told apart from a real 0. The capitalized field names stay as they stand; the accessors
         * follow normal getX/setX naming.
         */
        private int RankLevel;
        private String RankDesc;
        private int ImportClient;
        private String ImportClientCN;
        private String AuctionDateTime;
        private String TradeCode;
        private String License;


        public String getProductCode() {
            return ProductCode;
        }

        public void setProductCode(String ProductCode) {
            this.ProductCode = ProductCode;
        }

        public String getCreator() {
            return Creator;
        }

        public void setCreator(String Creator) {
            this.Creator = Creator;
        }

        public int getRankLevel() {
            return RankLevel;
        }

        public void setRankLevel(int RankLevel) {
            this.RankLevel = RankLevel;
        }

        public String getRankDesc() {
            return RankDesc;
        }

        public void setRankDesc(String RankDesc) {
            this.RankDesc = RankDesc;
        }

        public int getImportClient() {
            return ImportClient;
        }

        public void setImportClient(int ImportClient) {
            this.ImportClient = ImportClient;
        }

        public String getImportClientCN() {
            return ImportClientCN;
        }

        public void setImportClientCN(String ImportClientCN) {
            this.ImportClientCN = ImportClientCN;
        }

        public String getAuctionDateTime() {
            return AuctionDateTime;
        }

        public void setAuctionDateTime(String AuctionDateTime) {
            this.AuctionDateTime = AuctionDateTime;
        }

        public String getTradeCode() {
            return TradeCode;
        }

        public void setTradeCode(String TradeCode) {
            this.TradeCode = TradeCode;
        }

        public String getLicense() {
            return License;
        }

        public void setLicense(String License) {
            this.License = License;
        }


    }
}
