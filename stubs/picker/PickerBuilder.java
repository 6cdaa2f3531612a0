// Stand-in for the wheel-picker library's options-picker builder under the name the app uses in
// CompanyAuthFragment, written for this app: the same builder as da.a_2.
package picker;

import android.content.Context;

import com.contrarywind.listener.e_2;

public class PickerBuilder extends da.a_2 {
    public PickerBuilder(Context context, e_2 listener) {
        super(context, listener);
    }
}
