/*
 * Checks that AdapterGridShopCategory binds each category's title and that tapping a card both
 * reports to the click listener and, only when the category has a target activity, starts that
 * activity. One holder is created and bound per position, then its card is clicked, and the
 * started intents and heard events are checked afterwards.
 */
package in.velrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.velrito.mydesk.InformationActivity;
import in.velrito.mydesk.R;
import in.velrito.mydesk.ShopCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric supplies the Android framework, so views, inflation and started intents work on the
 * JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class AdapterGridShopCategoryTest {

    @Test
    public void cardTapTellsTheListenerAndOpensItsTargetAndNothingWithoutOne() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ShopCategory info = new ShopCategory();
        info.title = "Information";
        info.targetActivity = InformationActivity.class;
        // This category leaves targetActivity unset, for the case where a tap has no screen to
        // open.
        ShopCategory none = new ShopCategory();
        none.title = "Nothing";
        AdapterGridShopCategory adapter = new AdapterGridShopCategory(activity, List.of(info, none));
        FrameLayout parent = new FrameLayout(activity);
        List<String> heard = new ArrayList<>();
        // Records each callback as title@position, so both order and positions can be checked in
        // one comparison.
        adapter.setOnItemClickListener((view, category, position) -> heard.add(category.title + "@" + position));

        for (int position = 0; position < 2; position++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, position);
            assertEquals(position == 0 ? "Information" : "Nothing",
                    ((TextView) holder.itemView.findViewById(R.id.title)).getText().toString());
            // The click goes to the card's lyt_parent view, not the title.
            holder.itemView.findViewById(R.id.lyt_parent).performClick();
        }
        // getNextStartedActivity takes intents off a queue, so this first call returns the one
        // started by the first card.
        assertEquals(InformationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A null second intent shows that tapping the untargeted card started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The listener heard both taps, including the one that opened no screen.
        assertEquals(List.of("Information@0", "Nothing@1"), heard);
    }
}
