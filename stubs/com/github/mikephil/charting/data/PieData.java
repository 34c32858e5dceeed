// Stands in for MPAndroidChart's PieData: one data set and how its values are written.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.PercentFormatter;

public class PieData {
    final PieDataSet dataSet;
    PercentFormatter formatter;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public void setValueFormatter(PercentFormatter formatter) {
        this.formatter = formatter;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public PercentFormatter getFormatter() {
        return formatter;
    }
}
