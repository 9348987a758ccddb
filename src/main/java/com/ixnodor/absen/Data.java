/*
 * Plain holder for a shift's two strings with no checks, so either value stays null until its
 * setter is called.
 */
package com.ixnodor.absen;

/** One shift of the department: its name (nama_shift) and its start time (jam_masuk). */
public class Data {
    private String jamMasuk, namaShift;

    public String getJamMasuk() {
        return jamMasuk;
    }

    public void setJamMasuk(String jamMasuk) {
        this.jamMasuk = jamMasuk;
    }

    public String getNamaShift() {
        return namaShift;
    }

    public void setNamaShift(String namaShift) {
        this.namaShift = namaShift;
    }
}
