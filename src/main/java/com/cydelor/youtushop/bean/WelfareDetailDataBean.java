/*
 * Describes one welfare item's detail as five strings, each set and read through its own accessor
 * pair without checks.
 */
package com.cydelor.youtushop.bean;

/**
 * 数据
 */
public class WelfareDetailDataBean {
    /**
     * The detail text is kept as one string; any markup or formatting inside it passes through
     * untouched.
     */
    private String wf_detail;
    private String wf_id;
    private String wf_image;
    private String wf_name;
    /**
     * The type is plain text, not an enum, so unknown values are stored as given.
     */
    private String wf_type;

    public String getWf_detail() {
        return wf_detail;
    }

    public void setWf_detail(String wf_detail) {
        this.wf_detail = wf_detail;
    }

    public String getWf_id() {
        return wf_id;
    }

    public void setWf_id(String wf_id) {
        this.wf_id = wf_id;
    }

    public String getWf_image() {
        return wf_image;
    }

    public void setWf_image(String wf_image) {
        this.wf_image = wf_image;
    }

    public String getWf_name() {
        return wf_name;
    }

    public void setWf_name(String wf_name) {
        this.wf_name = wf_name;
    }

    public String getWf_type() {
        return wf_type;
    }

    public void setWf_type(String wf_type) {
        this.wf_type = wf_type;
    }
}
