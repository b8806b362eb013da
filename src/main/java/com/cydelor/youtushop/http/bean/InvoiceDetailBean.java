/*
 * Holds one invoice detail record in twenty-eight String fields whose keys are kept as written,
 * such as kprq, fpdm and hjje. Each field has a getter and setter that only read or assign it.
 * Nothing is parsed, so every value reaches callers as text or null. Unlike the Fuel beans it
 * extends no class.
 */
package com.cydelor.youtushop.http.bean;

public class InvoiceDetailBean {
    /**
     * id
     * userid
     * orderid
     * kprq
     * yfphm
     * yfpdm
     * fpdm
     * fphm
     * fplx
     * gmfsj
     * gmfxz
     * pdfurl
     * fpqqlsh
     * xsfnsrsbh
     * wsje
     * hjse
     * hjje
     * gmfdz
     * gmfnsrsbh
     * gmfkhh
     * wbxt
     * cdlx
     * sfcd
     * jyrq
     * xsfmc
     * gmfmc
     * xsfkhh
     * xsfdz
     */

    public String id;

    public String userid;

    public String orderid;

    public String kprq;

    public String yfphm;

    public String yfpdm;

    public String fpdm;

    public String fphm;

    public String fplx;

    public String gmfsj;

    public String gmfxz;

    /**
     * pdfurl is a plain String with no format check; it may be null, empty or any text.
     */
    public String pdfurl;

    /**
     * fpqqlsh is also a field of InvoiceRecordBean, so a record row and its detail share this key.
     */
    public String fpqqlsh;

    public String xsfnsrsbh;

    /**
     * wsje, hjse and hjje are Strings like every other field here, so sums or comparisons on them
     * need parsing first.
     */
    public String wsje;

    public String hjse;

    public String hjje;

    public String gmfdz;

    public String gmfnsrsbh;

    public String gmfkhh;

    public String wbxt;

    public String cdlx;

    public String sfcd;

    public String jyrq;

    public String xsfmc;

    public String gmfmc;

    public String xsfkhh;

    public String xsfdz;

    /**
     * Accessor names capitalise only the first letter of the field, as in getUserid rather than
     * getUserId, so property lookups by name see userid, kprq and so on exactly as spelled.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getKprq() {
        return kprq;
    }

    public void setKprq(String kprq) {
        this.kprq = kprq;
    }

    public String getYfphm() {
        return yfphm;
    }

    public void setYfphm(String yfphm) {
        this.yfphm = yfphm;
    }

    public String getYfpdm() {
        return yfpdm;
    }

    public void setYfpdm(String yfpdm) {
        this.yfpdm = yfpdm;
    }

    public String getFpdm() {
        return fpdm;
    }

    public void setFpdm(String fpdm) {
        this.fpdm = fpdm;
    }

    public String getFphm() {
        return fphm;
    }

    public void setFphm(String fphm) {
        this.fphm = fphm;
    }

    public String getFplx() {
        return fplx;
    }

    public void setFplx(String fplx) {
        this.fplx = fplx;
    }

    public String getGmfsj() {
        return gmfsj;
    }

    public void setGmfsj(String gmfsj) {
        this.gmfsj = gmfsj;
    }

    public String getGmfxz() {
        return gmfxz;
    }

    public void setGmfxz(String gmfxz) {
        this.gmfxz = gmfxz;
    }

    public String getPdfurl() {
        return pdfurl;
    }

    public void setPdfurl(String pdfurl) {
        this.pdfurl = pdfurl;
    }

    public String getFpqqlsh() {
        return fpqqlsh;
    }

    public void setFpqqlsh(String fpqqlsh) {
        this.fpqqlsh = fpqqlsh;
    }

    public String getXsfnsrsbh() {
        return xsfnsrsbh;
    }

    public void setXsfnsrsbh(String xsfnsrsbh) {
        this.xsfnsrsbh = xsfnsrsbh;
    }

    public String getWsje() {
        return wsje;
    }

    public void setWsje(String wsje) {
        this.wsje = wsje;
    }

    public String getHjse() {
        return hjse;
    }

    public void setHjse(String hjse) {
        this.hjse = hjse;
    }

    public String getHjje() {
        return hjje;
    }

    public void setHjje(String hjje) {
        this.hjje = hjje;
    }

    public String getGmfdz() {
        return gmfdz;
    }

    public void setGmfdz(String gmfdz) {
        this.gmfdz = gmfdz;
    }

    public String getGmfnsrsbh() {
        return gmfnsrsbh;
    }

    public void setGmfnsrsbh(String gmfnsrsbh) {
        this.gmfnsrsbh = gmfnsrsbh;
    }

    public String getGmfkhh() {
        return gmfkhh;
    }

    public void setGmfkhh(String gmfkhh) {
        this.gmfkhh = gmfkhh;
    }

    public String getWbxt() {
        return wbxt;
    }

    public void setWbxt(String wbxt) {
        this.wbxt = wbxt;
    }

    public String getCdlx() {
        return cdlx;
    }

    public void setCdlx(String cdlx) {
        this.cdlx = cdlx;
    }

    public String getSfcd() {
        return sfcd;
    }

    public void setSfcd(String sfcd) {
        this.sfcd = sfcd;
    }

    public String getJyrq() {
        return jyrq;
    }

    public void setJyrq(String jyrq) {
        this.jyrq = jyrq;
    }

    public String getXsfmc() {
        return xsfmc;
    }

    public void setXsfmc(String xsfmc) {
        this.xsfmc = xsfmc;
    }

    public String getGmfmc() {
        return gmfmc;
    }

    public void setGmfmc(String gmfmc) {
        this.gmfmc = gmfmc;
    }

    public String getXsfkhh() {
        return xsfkhh;
    }

    public void setXsfkhh(String xsfkhh) {
        this.xsfkhh = xsfkhh;
    }

    public String getXsfdz() {
        return xsfdz;
    }

    public void setXsfdz(String xsfdz) {
        this.xsfdz = xsfdz;
    }
}
