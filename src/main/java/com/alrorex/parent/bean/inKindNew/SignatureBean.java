/*
 * Plain holder for three signature values (an id, a URL string and a remember flag), with a getter
 * and setter for each and no validation or derived logic.
 */
package com.alrorex.parent.bean.inKindNew;

public class SignatureBean {

    private String signatureId;
    /**
     * Primitive boolean, so it reads false until set.
     */
    private boolean rememberSignature;
    private String signatureUrl;

    public String getSignatureId() {
        return signatureId;
    }

    public void setSignatureId(String signatureId) {
        this.signatureId = signatureId;
    }

    public boolean isRememberSignature() {
        return rememberSignature;
    }

    public void setRememberSignature(boolean rememberSignature) {
        this.rememberSignature = rememberSignature;
    }

    public String getSignatureUrl() {
        return signatureUrl;
    }

    public void setSignatureUrl(String signatureUrl) {
        this.signatureUrl = signatureUrl;
    }
}
