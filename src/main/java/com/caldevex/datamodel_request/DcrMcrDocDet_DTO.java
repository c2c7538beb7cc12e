/*
 * Holds one record as eight string fields plus two lists: a list of plain strings and a list of
 * SampleArrayBean entries, where each entry carries its own doc_code, sample_code and sample_qty.
 * Setters store what they receive and getters return the same references, with no validation or
 * defaults, so unset fields and lists read back as null.
 */
package com.caldevex.datamodel_request;

import java.io.Serializable;
import java.util.List;

public class DcrMcrDocDet_DTO {

    private String drn_no;
    private String no_smaple;
    private String nogift;
    private String doc_cod;
    private String morevg;
    private String note;
    private String pob;
    private String time;
    /**
     * Stored by reference, not copied, so a caller that edits the list after setItem_array changes
     * what this object holds.
     */
    private List<String> item_array;
    private List<SampleArrayBean> sample_array;

    public String getDrn_no() {
        return drn_no;
    }

    public void setDrn_no(String drn_no) {
        this.drn_no = drn_no;
    }

    public String getNo_smaple() {
        return no_smaple;
    }

    public void setNo_smaple(String no_smaple) {
        this.no_smaple = no_smaple;
    }

    public String getNogift() {
        return nogift;
    }

    public void setNogift(String nogift) {
        this.nogift = nogift;
    }

    public String getDoc_cod() {
        return doc_cod;
    }

    public void setDoc_cod(String doc_cod) {
        this.doc_cod = doc_cod;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPob() {
        return pob;
    }

    public void setPob(String pob) {
        this.pob = pob;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getMorevg() {
        return morevg;
    }

    public void setMorevg(String morevg) {
        this.morevg = morevg;
    }

    public List<String> getItem_array() {
        return item_array;
    }

    public void setItem_array(List<String> item_array) {
        this.item_array = item_array;
    }

    public List<SampleArrayBean> getSample_array() {
        return sample_array;
    }

    public void setSample_array(List<SampleArrayBean> sample_array) {
        this.sample_array = sample_array;
    }

    /**
     * Static, so entries can be built without an outer instance. It implements Serializable, but
     * the enclosing class does not.
     */
    public static class SampleArrayBean implements Serializable {

        /**
         * Separate from the outer doc_cod; nothing here keeps the two values equal.
         */
        private String doc_code;
        private String sample_code;
        /**
         * Kept as text, so a caller must parse it before doing arithmetic.
         */
        private String sample_qty;

        public String getDoc_code() {
            return doc_code;
        }

        public void setDoc_code(String doc_code) {
            this.doc_code = doc_code;
        }

        public String getSample_code() {
            return sample_code;
        }

        public void setSample_code(String sample_code) {
            this.sample_code = sample_code;
        }

        public String getSample_qty() {
            return sample_qty;
        }

        public void setSample_qty(String sample_qty) {
            this.sample_qty = sample_qty;
        }
    }
}
