/*
 * Gson-mapped response holding a "CODE" string and an "INFO" object whose seven string keys land
 * in the inner INFO class. The inner class repeats DemoUserInfoVO's keys but is a separate type,
 * so moving data between them means copying field by field. Values stay unparsed strings, a
 * missing key leaves its field null, and a missing "INFO" makes getINFO() return null.
 */
package kr.co.melratix.bizpush.rest.vo;

import com.google.gson.annotations.SerializedName;

public class DemoUserInfoResponseVO {

    @SerializedName("CODE")
    private String CODE;

    /**
     * The field and its type share the name INFO; in expression position Java resolves the bare
     * name to this field, which hides the type there.
     */
    @SerializedName("INFO")
    private INFO INFO;

    public INFO getINFO() {
        return INFO;
    }

    public void setINFO(INFO INFO) {
        this.INFO = INFO;
    }

    public String getCODE() {
        return CODE;
    }

    public void setCODE(String CODE) {
        this.CODE = CODE;
    }

    /**
     * Non-static inner class: code that builds one needs an enclosing response, as in response.new
     * INFO().
     */
    public class INFO {
        @SerializedName("phoneNum")
        private String phoneNum;
        @SerializedName("birthDate")
        private String birthDate;

        @SerializedName("clientName")
        private String clientName;

        /**
         * The password arrives and is returned as a plain string; this class applies no
         * transformation to it.
         */
        @SerializedName("clientPw")
        private String clientPw;

        @SerializedName("clientCompany")
        private String clientCompany;

        @SerializedName("clientDept")
        private String clientDept;

        @SerializedName("clientSex")
        private String clientSex;

        public String getPhoneNum() {
            return phoneNum;
        }

        public void setPhoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
        }

        public String getBirthDate() {
            return birthDate;
        }

        public void setBirthDate(String birthDate) {
            this.birthDate = birthDate;
        }

        public String getClientName() {
            return clientName;
        }

        public void setClientName(String clientName) {
            this.clientName = clientName;
        }

        public String getClientPw() {
            return clientPw;
        }

        public void setClientPw(String clientPw) {
            this.clientPw = clientPw;
        }

        public String getClientCompany() {
            return clientCompany;
        }

        public void setClientCompany(String clientCompany) {
            this.clientCompany = clientCompany;
        }

        public String getClientDept() {
            return clientDept;
        }

        public void setClientDept(String clientDept) {
            this.clientDept = clientDept;
        }

        public String getClientSex() {
            return clientSex;
        }

        public void setClientSex(String clientSex) {
            this.clientSex = clientSex;
        }
    }
}
