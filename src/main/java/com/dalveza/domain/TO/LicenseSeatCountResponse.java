package com.dalveza.domain.TO;

/**
 * The number of FontLink seats licensed on UTS.
 */
public class LicenseSeatCountResponse extends BaseResponse {

    private int seats;

    public int getSeats() {
        return seats;
    }

    public void setSeats(int seats) {
        this.seats = seats;
    }
}
