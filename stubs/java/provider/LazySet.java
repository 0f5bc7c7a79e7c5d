// Stand-in for Firebase components' LazySet (a set provider): dead TaskRunnable kind 3 only.
package provider;

import java.util.Set;

public class LazySet {
    public Set resolvedValues;
    public Set pendingSources;
}
