/*
 * Models a user record as four nested levels: a wrapper holding a response code, a String sign and
 * a data object; member data holding a company object; company data holding a user object; and the
 * user data itself. Each level is a plain holder whose setters store the argument and whose
 * getters return it unchanged, with no validation, copying or derived values. Nothing is filled at
 * construction, so a caller walking from the wrapper down to the user object through the getters
 * must check each step for null.
 */
package com.calrator.enterprise.bean;

public class EpsUser {

    private String respCode;
    private RespDataEntity respData;
    /**
     * Typed as String here, whereas the address and recharge wrappers in this document hold their
     * sign as Object, so this getter needs no cast.
     */
    private String sign;

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public void setRespData(RespDataEntity respData) {
        this.respData = respData;
    }

    /**
     * Stores the argument as given, null included; nothing checks its content.
     */
    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getRespCode() {
        return respCode;
    }

    /**
     * Returns the member data or null; every getter chain down to the company and user objects
     * starts from this value.
     */
    public RespDataEntity getRespData() {
        return respData;
    }

    public String getSign() {
        return sign;
    }

    /**
     * Member-level data; its two longs read 0 and its Strings and company object read null until
     * their setters are called.
     */
    public static class RespDataEntity {

        /**
         * A long, while the company and user ids below are ints, so copying this value into those
         * types needs a narrowing cast that keeps only the low 32 bits.
         */
        private long member_id;
        private String member_realname;
        private String member_mobile;
        private String member_role;
        private long member_createtime;
        /**
         * Reference to the nested company object; the getter returns this same instance, so
         * changes made through it are seen by every holder of this member data.
         */
        private MemberCompanyEntity member_company;
        private String member_department;
        /**
         * Stored and returned exactly as set; this class applies no transformation to it.
         */
        private String member_password;

        public void setMember_id(long member_id) {
            this.member_id = member_id;
        }

        public void setMember_realname(String member_realname) {
            this.member_realname = member_realname;
        }

        public void setMember_mobile(String member_mobile) {
            this.member_mobile = member_mobile;
        }

        public void setMember_role(String member_role) {
            this.member_role = member_role;
        }

        public void setMember_createtime(long member_createtime) {
            this.member_createtime = member_createtime;
        }

        /**
         * Replaces the whole company object; passing null detaches it, and getMember_company then
         * returns null.
         */
        public void setMember_company(MemberCompanyEntity member_company) {
            this.member_company = member_company;
        }

        public void setMember_department(String member_department) {
            this.member_department = member_department;
        }

        public void setMember_password(String member_password) {
            this.member_password = member_password;
        }

        public long getMember_id() {
            return member_id;
        }

        public String getMember_realname() {
            return member_realname;
        }

        public String getMember_mobile() {
            return member_mobile;
        }

        public String getMember_role() {
            return member_role;
        }

        public long getMember_createtime() {
            return member_createtime;
        }

        /**
         * Returns the live company object or null, so callers must null-check before reading any
         * company field.
         */
        public MemberCompanyEntity getMember_company() {
            return member_company;
        }

        public String getMember_department() {
            return member_department;
        }

        public String getMember_password() {
            return member_password;
        }

        /**
         * Company-level data mixing ints, a long, doubles and Strings, with the user object as its
         * only nested type.
         */
        public static class MemberCompanyEntity {

            private int company_id;
            private String company_name;
            private String company_username;
            private String company_password;
            private String company_origin;
            private String company_leadername;
            private String company_leaderMobile;
            private String company_address;
            private String company_cityName;
            private String company_provinceName;
            private String company_districtName;
            /**
             * Creation time kept as a long here, but the nested user object keeps its createTime
             * as a String, so comparing the two needs a conversion first.
             */
            private long company_createTime;
            private CompanyUserEntity company_user;
            /**
             * company_balance, company_moneyLimit and company_credits are doubles that read 0.0
             * when unset, so an unset value cannot be told apart from a real zero.
             */
            private double company_balance;
            private String company_payType;
            private double company_moneyLimit;
            private double company_credits;
            /**
             * Plain int with no increment logic; it changes only when setCompany_version is
             * called.
             */
            private int company_version;
            private String company_originCode;
            private String company_companyMobile;

            public void setCompany_id(int company_id) {
                this.company_id = company_id;
            }

            public void setCompany_name(String company_name) {
                this.company_name = company_name;
            }

            public void setCompany_username(String company_username) {
                this.company_username = company_username;
            }

            public void setCompany_password(String company_password) {
                this.company_password = company_password;
            }

            public void setCompany_origin(String company_origin) {
                this.company_origin = company_origin;
            }

            public void setCompany_leadername(String company_leadername) {
                this.company_leadername = company_leadername;
            }

            public void setCompany_leaderMobile(String company_leaderMobile) {
                this.company_leaderMobile = company_leaderMobile;
            }

            public void setCompany_address(String company_address) {
                this.company_address = company_address;
            }

            public void setCompany_cityName(String company_cityName) {
                this.company_cityName = company_cityName;
            }

            public void setCompany_provinceName(String company_provinceName) {
                this.company_provinceName = company_provinceName;
            }

            public void setCompany_districtName(String company_districtName) {
                this.company_districtName = company_districtName;
            }

            public void setCompany_createTime(long company_createTime) {
                this.company_createTime = company_createTime;
            }

            /**
             * Replaces the nested user object; passing null makes getCompany_user return null
             * afterwards.
             */
            public void setCompany_user(CompanyUserEntity company_user) {
                this.company_user = company_user;
            }

            /**
             * Stores the double as given; negative, NaN or infinite values are accepted because no
             * range check is made.
             */
            public void setCompany_balance(double company_balance) {
                this.company_balance = company_balance;
            }

            public void setCompany_payType(String company_payType) {
                this.company_payType = company_payType;
            }

            public void setCompany_moneyLimit(double company_moneyLimit) {
                this.company_moneyLimit = company_moneyLimit;
            }

            public void setCompany_credits(double company_credits) {
                this.company_credits = company_credits;
            }

            public void setCompany_version(int company_version) {
                this.company_version = company_version;
            }

            public void setCompany_originCode(String company_originCode) {
                this.company_originCode = company_originCode;
            }

            public void setCompany_companyMobile(String company_companyMobile) {
                this.company_companyMobile = company_companyMobile;
            }

            public int getCompany_id() {
                return company_id;
            }

            public String getCompany_name() {
                return company_name;
            }

            public String getCompany_username() {
                return company_username;
            }

            public String getCompany_password() {
                return company_password;
            }

            public String getCompany_origin() {
                return company_origin;
            }

            public String getCompany_leadername() {
                return company_leadername;
            }

            public String getCompany_leaderMobile() {
                return company_leaderMobile;
            }

            public String getCompany_address() {
                return company_address;
            }

            public String getCompany_cityName() {
                return company_cityName;
            }

            public String getCompany_provinceName() {
                return company_provinceName;
            }

            public String getCompany_districtName() {
                return company_districtName;
            }

            public long getCompany_createTime() {
                return company_createTime;
            }

            /**
             * Returns the same user instance that was set, so edits through it change this
             * company's user data too.
             */
            public CompanyUserEntity getCompany_user() {
                return company_user;
            }

            /**
             * Returns the stored double unchanged, 0.0 if setCompany_balance was never called.
             */
            public double getCompany_balance() {
                return company_balance;
            }

            public String getCompany_payType() {
                return company_payType;
            }

            public double getCompany_moneyLimit() {
                return company_moneyLimit;
            }

            public double getCompany_credits() {
                return company_credits;
            }

            public int getCompany_version() {
                return company_version;
            }

            public String getCompany_originCode() {
                return company_originCode;
            }

            public String getCompany_companyMobile() {
                return company_companyMobile;
            }

            /**
             * User-level data, the deepest level; each field is reached only through its own
             * setter and getter, and none depends on another.
             */
            public static class CompanyUserEntity {

                /**
                 * id, locked, advanceLimit, inviteResult, userPoints and version are ints that
                 * read 0 until set, so 0 is both the unset value and a possible real value.
                 */
                private int id;
                private String username;
                private String password;
                private String salt;
                /**
                 * An int rather than a boolean, so any int value is accepted, not just two states.
                 */
                private int locked;
                private String userType;
                private int advanceLimit;
                private String mobile;
                private String realname;
                private String gender;
                private String thirdlogin;
                /**
                 * A String at this level, so it is stored exactly as set, with no parsing or
                 * format check, unlike the long creation times above.
                 */
                private String createTime;
                private String source;
                private String companyCode;
                private String courierCode;
                private int inviteResult;
                private int userPoints;
                private String kdtInviteCode;
                private String email;
                /**
                 * The only double at this level; it reads 0.0 until set.
                 */
                private double user_balance;
                private int version;
                private String content;
                /**
                 * A String, unlike the int id above, so it is compared as text and may be null.
                 */
                private String userlv_id;
                private String deviceInfo;

                public void setId(int id) {
                    this.id = id;
                }

                public void setUsername(String username) {
                    this.username = username;
                }

                public void setPassword(String password) {
                    this.password = password;
                }

                public void setSalt(String salt) {
                    this.salt = salt;
                }

                /**
                 * Accepts any int; no mapping to fixed states happens here.
                 */
                public void setLocked(int locked) {
                    this.locked = locked;
                }

                public void setUserType(String userType) {
                    this.userType = userType;
                }

                public void setAdvanceLimit(int advanceLimit) {
                    this.advanceLimit = advanceLimit;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public void setRealname(String realname) {
                    this.realname = realname;
                }

                public void setGender(String gender) {
                    this.gender = gender;
                }

                public void setThirdlogin(String thirdlogin) {
                    this.thirdlogin = thirdlogin;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public void setSource(String source) {
                    this.source = source;
                }

                public void setCompanyCode(String companyCode) {
                    this.companyCode = companyCode;
                }

                public void setCourierCode(String courierCode) {
                    this.courierCode = courierCode;
                }

                public void setInviteResult(int inviteResult) {
                    this.inviteResult = inviteResult;
                }

                public void setUserPoints(int userPoints) {
                    this.userPoints = userPoints;
                }

                public void setKdtInviteCode(String kdtInviteCode) {
                    this.kdtInviteCode = kdtInviteCode;
                }

                public void setEmail(String email) {
                    this.email = email;
                }

                /**
                 * Stores the double as given, with no rounding or range check.
                 */
                public void setUser_balance(double user_balance) {
                    this.user_balance = user_balance;
                }

                public void setVersion(int version) {
                    this.version = version;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public void setUserlv_id(String userlv_id) {
                    this.userlv_id = userlv_id;
                }

                public void setDeviceInfo(String deviceInfo) {
                    this.deviceInfo = deviceInfo;
                }

                public int getId() {
                    return id;
                }

                public String getUsername() {
                    return username;
                }

                public String getPassword() {
                    return password;
                }

                public String getSalt() {
                    return salt;
                }

                /**
                 * Returns the raw int as stored; no conversion to a flag happens here.
                 */
                public int getLocked() {
                    return locked;
                }

                public String getUserType() {
                    return userType;
                }

                public int getAdvanceLimit() {
                    return advanceLimit;
                }

                public String getMobile() {
                    return mobile;
                }

                public String getRealname() {
                    return realname;
                }

                public String getGender() {
                    return gender;
                }

                public String getThirdlogin() {
                    return thirdlogin;
                }

                /**
                 * Returns the String as stored, or null when it was never set.
                 */
                public String getCreateTime() {
                    return createTime;
                }

                public String getSource() {
                    return source;
                }

                public String getCompanyCode() {
                    return companyCode;
                }

                public String getCourierCode() {
                    return courierCode;
                }

                public int getInviteResult() {
                    return inviteResult;
                }

                public int getUserPoints() {
                    return userPoints;
                }

                public String getKdtInviteCode() {
                    return kdtInviteCode;
                }

                public String getEmail() {
                    return email;
                }

                /**
                 * Returns the stored double unchanged, 0.0 when never set.
                 */
                public double getUser_balance() {
                    return user_balance;
                }

                public int getVersion() {
                    return version;
                }

                public String getContent() {
                    return content;
                }

                public String getUserlv_id() {
                    return userlv_id;
                }

                /**
                 * Like the other accessors at this level it returns the field directly, null when
                 * unset, and never throws.
                 */
                public String getDeviceInfo() {
                    return deviceInfo;
                }
            }
        }
    }
}
