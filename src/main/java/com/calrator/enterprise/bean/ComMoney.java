/*
 * Carries a response as a tree of mutable beans: a code and a sign at the top, a data object below
 * it, a company object inside that, and a user object inside the company. Values enter only
 * through setters and leave only through getters, and no method validates, converts or copies
 * anything, so a reader gets back exactly what was last set. Nothing creates the nested objects,
 * so each level stays null until someone assigns it. A chain such as
 * getRespData().getMember_company().getCompany_user() therefore throws NullPointerException at the
 * first missing level. Calls may come in any order, and the classes share no state besides the
 * references stored in them.
 */
package com.calrator.enterprise.bean;

/**
 * Has only the implicit no-argument constructor, so every value must be supplied through setters
 * after new ComMoney().
 */
public class ComMoney {

    private String respCode;

    /**
     * Holds the one nested data object; the setter stores the reference given, so a RespDataEntity
     * changed after being set is seen through getRespData too.
     */
    private RespDataEntity respData;
    /**
     * Typed as Object, so any value can be stored, and a reader must check its runtime type with
     * instanceof before casting it.
     */
    private Object sign;

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    /**
     * Accepts null, which later makes getRespData return null; nothing here replaces it with an
     * empty object.
     */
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

    /**
     * Static nested class, so it can be built with new ComMoney.RespDataEntity() without any
     * ComMoney instance. Its accessor names keep the underscores of the fields, as in getMember_id
     * and setMember_company.
     */
    public static class RespDataEntity {

        private MemberCompanyEntity member_company;
        /**
         * Primitive fields such as this long and member_id read as 0 when never set, so a stored 0
         * cannot be told apart from a missing value.
         */
        private long member_createtime;
        private String member_department;
        /**
         * An int, so only values from -2147483648 to 2147483647 can be held; a wider number must
         * be narrowed by the caller before setMember_id accepts it.
         */
        private int member_id;
        private String member_mobile;
        private String member_password;
        private String member_realname;
        private String member_role;

        public void setMember_company(MemberCompanyEntity member_company) {
            this.member_company = member_company;
        }

        public void setMember_createtime(long member_createtime) {
            this.member_createtime = member_createtime;
        }

        public void setMember_department(String member_department) {
            this.member_department = member_department;
        }

        public void setMember_id(int member_id) {
            this.member_id = member_id;
        }

        public void setMember_mobile(String member_mobile) {
            this.member_mobile = member_mobile;
        }

        public void setMember_password(String member_password) {
            this.member_password = member_password;
        }

        public void setMember_realname(String member_realname) {
            this.member_realname = member_realname;
        }

        public void setMember_role(String member_role) {
            this.member_role = member_role;
        }

        /**
         * Returns the stored company reference itself, so setters called on the returned object
         * also change the data held by this RespDataEntity.
         */
        public MemberCompanyEntity getMember_company() {
            return member_company;
        }

        public long getMember_createtime() {
            return member_createtime;
        }

        public String getMember_department() {
            return member_department;
        }

        public int getMember_id() {
            return member_id;
        }

        public String getMember_mobile() {
            return member_mobile;
        }

        public String getMember_password() {
            return member_password;
        }

        public String getMember_realname() {
            return member_realname;
        }

        public String getMember_role() {
            return member_role;
        }

        /**
         * Nested one level deeper and also static, so it needs no enclosing RespDataEntity to be
         * created; it is attached to one only through setMember_company.
         */
        public static class MemberCompanyEntity {
            private String company_address;
            /**
             * The three double fields company_balance, company_credits and company_moneyLimit are
             * binary floating point, so decimal fractions are approximate. For example, adding 0.1
             * and 0.2 read from them gives 0.30000000000000004, so callers comparing or summing
             * them must do their own rounding.
             */
            private double company_balance;
            private String company_cityName;
            private String company_companyMobile;
            private long company_createTime;
            private double company_credits;
            private String company_districtName;
            private int company_id;
            private String company_leaderMobile;
            private String company_leadername;
            private double company_moneyLimit;
            private String company_name;
            /**
             * company_origin and company_originCode are untyped Object fields; whatever was set
             * comes back as is, possibly null, and needs a type check before use.
             */
            private Object company_origin;
            private Object company_originCode;
            private String company_password;
            private String company_payType;
            private String company_provinceName;

            /**
             * The only link from company to user; it stays null until setCompany_user runs.
             */
            private CompanyUserEntity company_user;
            private String company_username;
            /**
             * Defaults to 0 if never set; no method here increments or compares it.
             */
            private int company_version;

            public void setCompany_address(String company_address) {
                this.company_address = company_address;
            }

            /**
             * Any double is accepted, including negative values, NaN and infinities, because the
             * setter checks nothing.
             */
            public void setCompany_balance(double company_balance) {
                this.company_balance = company_balance;
            }

            public void setCompany_cityName(String company_cityName) {
                this.company_cityName = company_cityName;
            }

            public void setCompany_companyMobile(String company_companyMobile) {
                this.company_companyMobile = company_companyMobile;
            }

            public void setCompany_createTime(long company_createTime) {
                this.company_createTime = company_createTime;
            }

            public void setCompany_credits(double company_credits) {
                this.company_credits = company_credits;
            }

            public void setCompany_districtName(String company_districtName) {
                this.company_districtName = company_districtName;
            }

            public void setCompany_id(int company_id) {
                this.company_id = company_id;
            }

            public void setCompany_leaderMobile(String company_leaderMobile) {
                this.company_leaderMobile = company_leaderMobile;
            }

            public void setCompany_leadername(String company_leadername) {
                this.company_leadername = company_leadername;
            }

            /**
             * This class never compares company_moneyLimit with company_balance or
             * company_credits; each is stored on its own.
             */
            public void setCompany_moneyLimit(double company_moneyLimit) {
                this.company_moneyLimit = company_moneyLimit;
            }

            public void setCompany_name(String company_name) {
                this.company_name = company_name;
            }

            public void setCompany_origin(Object company_origin) {
                this.company_origin = company_origin;
            }

            public void setCompany_originCode(Object company_originCode) {
                this.company_originCode = company_originCode;
            }

            public void setCompany_password(String company_password) {
                this.company_password = company_password;
            }

            public void setCompany_payType(String company_payType) {
                this.company_payType = company_payType;
            }

            public void setCompany_provinceName(String company_provinceName) {
                this.company_provinceName = company_provinceName;
            }

            public void setCompany_user(CompanyUserEntity company_user) {
                this.company_user = company_user;
            }

            public void setCompany_username(String company_username) {
                this.company_username = company_username;
            }

            public void setCompany_version(int company_version) {
                this.company_version = company_version;
            }

            public String getCompany_address() {
                return company_address;
            }

            public double getCompany_balance() {
                return company_balance;
            }

            public String getCompany_cityName() {
                return company_cityName;
            }

            public String getCompany_companyMobile() {
                return company_companyMobile;
            }

            public long getCompany_createTime() {
                return company_createTime;
            }

            public double getCompany_credits() {
                return company_credits;
            }

            public String getCompany_districtName() {
                return company_districtName;
            }

            public int getCompany_id() {
                return company_id;
            }

            public String getCompany_leaderMobile() {
                return company_leaderMobile;
            }

            public String getCompany_leadername() {
                return company_leadername;
            }

            public double getCompany_moneyLimit() {
                return company_moneyLimit;
            }

            public String getCompany_name() {
                return company_name;
            }

            public Object getCompany_origin() {
                return company_origin;
            }

            public Object getCompany_originCode() {
                return company_originCode;
            }

            public String getCompany_password() {
                return company_password;
            }

            public String getCompany_payType() {
                return company_payType;
            }

            public String getCompany_provinceName() {
                return company_provinceName;
            }

            /**
             * Returns the same CompanyUserEntity that was set, not a copy.
             */
            public CompanyUserEntity getCompany_user() {
                return company_user;
            }

            public String getCompany_username() {
                return company_username;
            }

            public int getCompany_version() {
                return company_version;
            }

            /**
             * Innermost level of the tree and again a static nested class. Unlike its parents, it
             * uses camelCase names without a prefix, except user_balance and userlv_id, whose
             * getters and setters keep the underscore.
             */
            public static class CompanyUserEntity {
                private int advanceLimit;
                /**
                 * Several fields here, such as companyCode, content, createTime, email and gender,
                 * are Object, so their stored values keep whatever runtime type the setter
                 * received.
                 */
                private Object companyCode;
                private Object content;
                private String courierCode;
                private Object createTime;
                private Object deviceInfo;
                private Object email;
                private Object gender;
                private int id;
                private int inviteResult;
                private Object kdtInviteCode;
                /**
                 * locked and inviteResult are int rather than boolean, so any int is accepted;
                 * this class gives no meaning to particular values.
                 */
                private int locked;
                private String mobile;
                private String password;
                private String realname;
                private Object salt;
                private String source;
                private Object thirdlogin;
                private int userPoints;
                private String userType;
                /**
                 * Follows the same rounding rule as the company doubles, since a double cannot
                 * hold most decimal fractions exactly.
                 */
                private double user_balance;
                private Object userlv_id;
                private String username;
                /**
                 * Like id and userPoints, reads 0 when never set.
                 */
                private int version;

                public void setAdvanceLimit(int advanceLimit) {
                    this.advanceLimit = advanceLimit;
                }

                public void setCompanyCode(Object companyCode) {
                    this.companyCode = companyCode;
                }

                public void setContent(Object content) {
                    this.content = content;
                }

                public void setCourierCode(String courierCode) {
                    this.courierCode = courierCode;
                }

                public void setCreateTime(Object createTime) {
                    this.createTime = createTime;
                }

                public void setDeviceInfo(Object deviceInfo) {
                    this.deviceInfo = deviceInfo;
                }

                public void setEmail(Object email) {
                    this.email = email;
                }

                public void setGender(Object gender) {
                    this.gender = gender;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setInviteResult(int inviteResult) {
                    this.inviteResult = inviteResult;
                }

                public void setKdtInviteCode(Object kdtInviteCode) {
                    this.kdtInviteCode = kdtInviteCode;
                }

                public void setLocked(int locked) {
                    this.locked = locked;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public void setPassword(String password) {
                    this.password = password;
                }

                public void setRealname(String realname) {
                    this.realname = realname;
                }

                public void setSalt(Object salt) {
                    this.salt = salt;
                }

                public void setSource(String source) {
                    this.source = source;
                }

                public void setThirdlogin(Object thirdlogin) {
                    this.thirdlogin = thirdlogin;
                }

                public void setUserPoints(int userPoints) {
                    this.userPoints = userPoints;
                }

                public void setUserType(String userType) {
                    this.userType = userType;
                }

                public void setUser_balance(double user_balance) {
                    this.user_balance = user_balance;
                }

                public void setUserlv_id(Object userlv_id) {
                    this.userlv_id = userlv_id;
                }

                public void setUsername(String username) {
                    this.username = username;
                }

                /**
                 * Overwrites without comparing with the old value, so a lower version can replace
                 * a higher one.
                 */
                public void setVersion(int version) {
                    this.version = version;
                }

                public int getAdvanceLimit() {
                    return advanceLimit;
                }

                public Object getCompanyCode() {
                    return companyCode;
                }

                public Object getContent() {
                    return content;
                }

                public String getCourierCode() {
                    return courierCode;
                }

                /**
                 * Returns Object, while the company level keeps its creation time as a long, so
                 * the two creation times need not share a type.
                 */
                public Object getCreateTime() {
                    return createTime;
                }

                public Object getDeviceInfo() {
                    return deviceInfo;
                }

                public Object getEmail() {
                    return email;
                }

                public Object getGender() {
                    return gender;
                }

                public int getId() {
                    return id;
                }

                public int getInviteResult() {
                    return inviteResult;
                }

                public Object getKdtInviteCode() {
                    return kdtInviteCode;
                }

                public int getLocked() {
                    return locked;
                }

                public String getMobile() {
                    return mobile;
                }

                public String getPassword() {
                    return password;
                }

                public String getRealname() {
                    return realname;
                }

                public Object getSalt() {
                    return salt;
                }

                public String getSource() {
                    return source;
                }

                public Object getThirdlogin() {
                    return thirdlogin;
                }

                public int getUserPoints() {
                    return userPoints;
                }

                public String getUserType() {
                    return userType;
                }

                public double getUser_balance() {
                    return user_balance;
                }

                public Object getUserlv_id() {
                    return userlv_id;
                }

                public String getUsername() {
                    return username;
                }

                public int getVersion() {
                    return version;
                }
            }


        }


    }
}
