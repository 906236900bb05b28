// Stand-in for Supplementaries' MiscUtils: only the members this project calls.
package net.mehvahdjukaar.supplementaries.common.utils;

import java.time.LocalDate;
import java.time.Month;

public class MiscUtils {
    public static final Festivity FESTIVITY = Festivity.get(LocalDate.now());

    /** The festivity of a date, which changes some of the mod's looks. */
    public enum Festivity {
        NONE, HALLOWEEN, APRILS_FOOL, ST_VALENTINE, CHRISTMAS, EARTH_DAY, BIRTHDAY;

        public static Festivity get(LocalDate date) {
            Month m = date.getMonth();
            int d = date.getDayOfMonth();
            if ((m == Month.OCTOBER && d == 31) || (m == Month.NOVEMBER && d == 1)) return HALLOWEEN;
            if (m == Month.APRIL && d == 1) return APRILS_FOOL;
            if (m == Month.FEBRUARY && d == 14) return ST_VALENTINE;
            if (m == Month.DECEMBER && d >= 24 && d <= 26) return CHRISTMAS;
            if (m == Month.APRIL && d == 22) return EARTH_DAY;
            return NONE;
        }

        public boolean isHalloween() { return this == HALLOWEEN; }
        public boolean isAprilsFool() { return this == APRILS_FOOL; }
        public boolean isStValentine() { return this == ST_VALENTINE; }
        public boolean isChristmas() { return this == CHRISTMAS; }
        public boolean isEarthDay() { return this == EARTH_DAY; }
        /**
         * No date gives BIRTHDAY in this stub, so this is always false; Supplementaries' get maps
         * certain dates to a birthday festivity.
         */
        public boolean isBirthday() { return this == BIRTHDAY; }
    }
}
