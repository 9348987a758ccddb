package com.ixnodor.absen;

/** One shift of the department: its name (nama_shift) and its start time (jam_masuk). */
public class Data {
    private String id, pendidikan;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPendidikan() {
        return pendidikan;
    }

    public void setPendidikan(String pendidikan) {
        this.pendidikan = pendidikan;
    }
}
