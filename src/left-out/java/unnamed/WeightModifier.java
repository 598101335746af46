/*
 * Turns a weight into a ScaleConfig chained onto the given modifier, and rejects weights that are
 * not positive.
 */
package unnamed;

public final class WeightModifier implements WeightScope, SearchBarScope {

    @Override
    public final lp3 weight(float weight, lp3 modifier, boolean b) {
        float weightArg = weight;
        // The test is written as not-greater-than so that NaN fails along with zero and negative
        // values.
        if (!(weightArg > 0.0)) {
            Checks.fail("invalid weight; must be greater than zero");
        }

        float constrainedWeight = weightArg;
        float maxWeight = Float.MAX_VALUE;
        // Caps the weight at Float.MAX_VALUE, which only changes positive infinity.
        if (weightArg > maxWeight) {
            constrainedWeight = maxWeight;
        }

        ScaleConfig layoutmodifier = new ScaleConfig(constrainedWeight, true);
        return modifier.e(layoutmodifier);
    }
}
