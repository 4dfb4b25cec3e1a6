/*
 * Standalone bean for the same seven user-info keys that DemoUserInfoResponseVO nests under
 * "INFO". Its annotations make Gson read and write them as phoneNum, birthDate, clientName,
 * clientPw, clientCompany, clientDept and clientSex. Being top-level, it can be created with new
 * DemoUserInfoVO() without an enclosing object. All values, birthDate and phoneNum included, are
 * kept as plain strings with no format checks, setters overwrite, and absent keys leave null.
 */
package kr.co.melratix.bizpush.rest.vo;

import com.google.gson.annotations.SerializedName;

public class DemoUserInfoVO {
        /**
         * Each annotation value equals its field name, so a field rename keeps the JSON key only
         * because the annotation stays unchanged.
         */
        @SerializedName("phoneNum")
        private String phoneNum;
        @SerializedName("birthDate")
        private String birthDate;

        @SerializedName("clientName")
        private String clientName;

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
