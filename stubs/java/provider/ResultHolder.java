// Stand-in for a Firebase components set provider: dead TaskRunnable kind 3 only.
package provider;

import java.util.Set;

public class ResultHolder {
    public Set resolvedValues;
    public Set pendingSources;
}
