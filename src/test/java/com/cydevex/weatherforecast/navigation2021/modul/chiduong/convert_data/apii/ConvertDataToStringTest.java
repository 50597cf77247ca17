/*
 * Checks both coordinate formatters on a south-west point, where negative values turn into the
 * letters S and W.
 */
package com.cydevex.weatherforecast.navigation2021.modul.chiduong.convert_data.apii;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class ConvertDataToStringTest {

    @Test
    public void southWestPointRoundsIntoTheNextUnit() {
        // 10.999999° is 10°59'59.996": the seconds round up to a whole minute and degree.
        assertArrayEquals(new String[]{"11°00'00.0\"S", "43°10'22.4\"W"},
                ConvertDataToString.getInDegreesMinutesSeconds(-10.999999, -43.1729));
        // 0.999999° is 59.99994', which rounds at three places to 60.000 and carries to
        // 11°00.000'.
        assertArrayEquals(new String[]{"11°00.000'S", "43°10.374'W"},
                ConvertDataToString.getInDegreesDecimalMinutes(-10.999999, -43.1729));
    }
}
