package DBManager.DataBases;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * Sort row of the previous app version, only read by the migration (InitAllDataBases,
 * ReLoadDataBases).
 */
public class RecordSort extends LitePalSupport implements Serializable {
    private String name;
    private String color;
    private String colorTiming;

    public String getColor() {
        return color;
    }

    public String getColorTiming() {
        return colorTiming;
    }

    public String getName() {
        return name;
    }
}
