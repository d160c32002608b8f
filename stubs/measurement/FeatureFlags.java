// Stand-in for Play measurement's feature flags.
package measurement;

public class FeatureFlags {
    public static final String BUNDLE_ARRAYS = "bundle_arrays";
}
