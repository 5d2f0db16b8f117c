/*
 * Reads a film-point answer: a code and message at the top, then a data part with the photo path
 * and a device record. That record names the car's body and series and holds the per-point values.
 * Every class here exposes getters only, so code outside can read but never assign the fields.
 * Each nested class is Serializable because serializing the outer object also serializes every
 * non-null object its fields hold.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class FilmPointDataBean implements Serializable {
    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String photoPath;
        private DeviceDataBean deviceData;

        public String getPhotoPath() {
            return photoPath;
        }

        public DeviceDataBean getDeviceData() {
            return deviceData;
        }

        public static class DeviceDataBean implements Serializable {
            private String bodyForm;
            private String seriesId;
            private String seriesNameCH;
            /**
             * An Integer rather than an int, so it is null when the value is absent. Unboxing it
             * straight into an int would then throw a NullPointerException.
             */
            private Integer carFullFilm;
            /**
             * May be null, so check it before calling any of its getters.
             */
            private CustomizeBean customize;

            public String getBodyForm() {
                return bodyForm;
            }

            public String getSeriesId() {
                return seriesId;
            }

            public String getSeriesNameCH() {
                return seriesNameCH;
            }

            public Integer getCarFullFilm() {
                return carFullFilm;
            }

            public CustomizeBean getCustomize() {
                return customize;
            }

            /** The repair type of each film point, under the point's code letter. */
            public static class CustomizeBean implements Serializable {
                /**
                 * The letter fields are primitive ints, so any field that is never assigned reads
                 * as 0 rather than null. A caller therefore cannot tell an absent point from one
                 * whose value is 0. The set of letters is fixed by these fields, so a point whose
                 * code letter has no field here cannot be read at all.
                 */
                private int D;

                public int getD() {
                    return D;
                }

                private int E;

                public int getE() {
                    return E;
                }

                private int F;

                public int getF() {
                    return F;
                }

                private int H;

                public int getH() {
                    return H;
                }

                private int J;

                public int getJ() {
                    return J;
                }

                private int K;

                public int getK() {
                    return K;
                }

                private int L;

                public int getL() {
                    return L;
                }

                private int M;

                public int getM() {
                    return M;
                }

                private int N;

                public int getN() {
                    return N;
                }

                private int O;

                public int getO() {
                    return O;
                }

                private int P;

                public int getP() {
                    return P;
                }

                private int Q;

                public int getQ() {
                    return Q;
                }

                private int R;

                public int getR() {
                    return R;
                }

                private int S;

                public int getS() {
                    return S;
                }

                private int T;

                public int getT() {
                    return T;
                }

                private int U;

                public int getU() {
                    return U;
                }

                private int V;

                public int getV() {
                    return V;
                }

                private int W;

                public int getW() {
                    return W;
                }

                private int X;

                public int getX() {
                    return X;
                }
            }
        }
    }
}
