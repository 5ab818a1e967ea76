/*
 * Holds a response that returns a list of couriers: respCode, a respData wrapper, and sign typed
 * as Object so it accepts any value, including null. Each courier entry keeps its id as an int,
 * which matches the int courierId in EpsCommitOrder.DataEntity, while its name and mobile fields
 * stay strings.
 */
package com.calrator.enterprise.bean;

import java.util.List;

public class EpsCourierInfo {

    private String respCode;
    private RespDataEntity respData;
    private Object sign;

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public void setRespData(RespDataEntity respData) {
        this.respData = respData;
    }

    public void setSign(Object sign) {
        this.sign = sign;
    }

    public String getRespCode() {
        return respCode;
    }

    public RespDataEntity getRespData() {
        return respData;
    }

    public Object getSign() {
        return sign;
    }

    public static class RespDataEntity {

        /**
         * Null until set; an empty list and a missing list are different states, so callers
         * iterating it should check for null first.
         */
        private List<ListCourierEntity> listCourier;

        public void setListCourier(List<ListCourierEntity> listCourier) {
            this.listCourier = listCourier;
        }

        public List<ListCourierEntity> getListCourier() {
            return listCourier;
        }

        public static class ListCourierEntity {

            private String mobile;
            private int id;
            private String username;
            private String realname;

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public void setRealname(String realname) {
                this.realname = realname;
            }

            public String getMobile() {
                return mobile;
            }

            public int getId() {
                return id;
            }

            public String getUsername() {
                return username;
            }

            public String getRealname() {
                return realname;
            }
        }
    }
}
