/*
 * Empty ViewModel that SettingsFragment obtains in onCreate, and it holds no state.
 */
package app.settings;

import androidx.lifecycle.ViewModel;

public final class SettingsViewModel extends ViewModel {
}
