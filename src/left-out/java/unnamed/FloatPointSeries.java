/*
 * Splits FloatPair points into parallel x and y float lists, each sized to the point count, and
 * then passes both lists to FloatListOps.finalizeList.
 */
package unnamed;

public final class FloatPointSeries {
    public final FloatSeriesList xValues;
    public final FloatSeriesList yValues;

    static {
        // Builds a two-point series through (0, 0) and (0.5, 0.5) and does not keep it.
        FloatPair[] fArr = new FloatPair[2];
        fArr[0] = new FloatPair(0.0f, 0.0f);
        fArr[1] = new FloatPair(0.5f, 0.5f);
        new FloatPointSeries(fArr);
    }

    public FloatPointSeries(FloatPair... fArr) {
        this.xValues = new FloatSeriesList(fArr.length);
        this.yValues = new FloatSeriesList(fArr.length);
        for (FloatPair fPair3 : fArr) {
            // x and y are read through Number, so each pair must hold numeric values.
            this.xValues.add(((Number) fPair3.x).floatValue());
            this.yValues.add(((Number) fPair3.y).floatValue());
        }
        FloatListOps.finalizeList(this.xValues);
        FloatListOps.finalizeList(this.yValues);
    }
}
