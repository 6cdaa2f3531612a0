// Stand-in for the wheel-picker library's options listener under the renamed name the app uses,
// written for this app: the picker calls a(...) with the chosen index of each column when the user
// confirms (this app shows one column, so options2 and options3 are 0).
package com.contrarywind.listener;

import android.view.View;

public interface e_2 {
    void a(int options1, int options2, int options3, View v);
}
