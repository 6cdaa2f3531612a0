// Stand-in for the wheel-picker library's options-picker builder under the renamed names the app
// uses, written for this app. The chained calls, read from their arguments: c(String) the title,
// k(int) the title colour, l(int) the colour of the chosen item's text, j(int) the item text size
// in sp, a() builds the picker.
package da;

import android.content.Context;

import com.contrarywind.listener.e_2;
import com.contrarywind.view.b_2;

public class a_2 {

    private final Context context;
    private final e_2 listener;
    private String title = "";
    private int titleColor = 0xFF000000;
    private int selectedTextColor = 0xFF000000;
    private int textSizeSp = 18;

    public a_2(Context context, e_2 listener) {
        this.context = context;
        this.listener = listener;
    }

    public a_2 c(String title) {
        this.title = title;
        return this;
    }

    public a_2 k(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public a_2 l(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        return this;
    }

    public a_2 j(int textSizeSp) {
        this.textSizeSp = textSizeSp;
        return this;
    }

    public b_2 a() {
        return new b_2(context, listener, title, titleColor, selectedTextColor, textSizeSp);
    }
}
