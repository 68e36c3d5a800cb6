/*
 * Shows a vertical RecyclerView of six alarm-type entries plus two fixed image buttons, and opens
 * the matching screen when one is tapped. onCreateView binds the views, fills the two parallel
 * drawable lists through SetData, attaches a layout manager whose vertical scrolling follows Flag,
 * and then wires the fixed buttons in SetClickBtn. The inner adapter reads both lists by row
 * position. On a touch it shows the pressed drawable while the finger is down, restores the normal
 * one on cancel or release, and on release starts the activity that belongs to that position.
 * listImage sets the row count, so listPressImage must list the same entries in the same order.
 */
package com.ixmerex.deersound.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixmerex.deersound.R;
import com.ixmerex.deersound.activity.AllAnniversaryOtherActivity;
import com.ixmerex.deersound.activity.CustomRingtoneActivity;
import com.ixmerex.deersound.activity.DrinkClockActivity;
import com.ixmerex.deersound.activity.GetUpAddActivity;
import com.ixmerex.deersound.activity.LifeHouseKeeperActivity;
import com.ixmerex.deersound.bean.ClockBean;
import com.ixmerex.deersound.utils.AutoUtils;
import com.ixmerex.deersound.utils.ClickListenerUtils.OnMultiClickListener;
import com.ixmerex.deersound.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class DeerSoundApplicationFragment extends Fragment {
    /**
     * Read by the layout manager each time it asks whether it may scroll; it starts true and
     * nothing in this private class assigns it, so rows scroll vertically as usual.
     */
    private boolean Flag = true;
    ArrayList<ClockBean> list = new ArrayList<>();
    /**
     * Normal drawable for each row; its size is the adapter's item count, and row n shows
     * listImage.get(n).
     */
    ArrayList<Integer> listImage = new ArrayList<>();
    /**
     * Pressed drawable for the same positions; it needs at least as many entries as listImage, or
     * get(position) throws during binding.
     */
    ArrayList<Integer> listPressImage = new ArrayList<>();
    Unbinder unbinder;
    @BindView(R.id.cusom_made_ring_image)
    ImageView cusomMadeRingImage;
    @BindView(R.id.life_house_keeper_image)
    ImageView lifeHouseKeeperImage;
    @BindView(R.id.recycler_view_application)
    RecyclerView recycler_view_application;
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_application, container, false);
        // Binding comes before everything below, because recycler_view_application and the two
        // button fields are null until ButterKnife fills them.
        unbinder = ButterKnife.bind(this, view);
        // The lists are filled before the adapter is attached, so the first layout pass already
        // sees six items.
        SetData();
        // The anonymous subclass makes canScrollVertically consult Flag at each scroll attempt
        // instead of returning a fixed value.
        LinearLayoutManager manager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return Flag;
            }
        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view_application.setLayoutManager(manager);
        ApplicationAdapter adapter = new ApplicationAdapter();
        recycler_view_application.setAdapter(adapter);
        AutoUtils.auto(view);
        SetClickBtn();
        return view;
    }
    /**
     * 设置数据
     */
    private void SetData() {
        // The lists are fields and outlive the view, so clearing them first keeps the count at six
        // when onCreateView runs again for a recreated view.
        listImage.clear();
        listPressImage.clear();
        // The index order here is what the position switch in onBindViewHolder relies on: 0 opens
        // GetUpAddActivity, 1 DrinkClockActivity, 2 only shows a toast, 3
        // AllAnniversaryOtherActivity, and 4 and 5 CustomRingtoneActivity.
        listImage.add(R.drawable.get_up_clock_image_logo);
        listImage.add(R.drawable.drink_clock_image_logo);
        listImage.add(R.drawable.appointment_clock_image_logo);
        listImage.add(R.drawable.anniversary_clock_image_logo);
        listImage.add(R.drawable.call_clock_image_logo);
        listImage.add(R.drawable.sms_clock_image_logo);
        listPressImage.add(R.drawable.get_up_clock_image_logo_press);
        listPressImage.add(R.drawable.drink_clock_image_logo_press);
        listPressImage.add(R.drawable.appointment_clock_image_logo_press);
        listPressImage.add(R.drawable.anniversary_clock_image_logo_press);
        listPressImage.add(R.drawable.call_clock_image_logo_press);
        listPressImage.add(R.drawable.sms_clock_image_logo_press);
    }
    private void SetClickBtn() {
        // requireNonNull(getContext()) throws NullPointerException if the fragment has no context
        // when the click arrives.
        lifeHouseKeeperImage.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                Intent intent = new Intent(getContext(), LifeHouseKeeperActivity.class);
                Objects.requireNonNull(getContext()).startActivity(intent);
            }
        });
        cusomMadeRingImage.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                Intent intent = new Intent(getContext(), CustomRingtoneActivity.class);
                Objects.requireNonNull(getContext()).startActivity(intent);
            }
        });
    }
    class ApplicationAdapter extends RecyclerView.Adapter {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // With a null parent, inflation does not apply the item root's layout_ attributes;
            // AutoUtils.auto is then run on each new item view.
            View view = LinearLayout.inflate(getContext(), R.layout.fragment_deer_sound_aplication_item, null);
            AutoUtils.auto(view);
            return new ViewHolder(view);
        }
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only returns the inner ViewHolder.
            final ViewHolder holder1 = (ViewHolder) holder;
            // Both drawables are set at bind time; only the visibility swap in the touch listener
            // decides which one is seen.
            holder1.fragment_image.setImageResource(listImage.get(position));
            holder1.fragment_image_press.setImageResource(listPressImage.get(position));
            // The listener returns true for every event, so it consumes the whole gesture and the
            // view's own click handling never runs; all row actions happen here.
            holder1.fragment_image.setOnTouchListener((view, event) -> {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN://按下
                        // On press, the normal image is hidden and the pressed one shown; the
                        // inner switch re-applies listPressImage.get(position) for positions 0 to
                        // 5 and does nothing for any other position.
                        holder1.fragment_image.setVisibility(View.INVISIBLE);
                        holder1.fragment_image_press.setVisibility(View.VISIBLE);
                        switch (position) {
                            case 0:
                                holder1.fragment_image_press.setImageResource(listPressImage.get(0));
                                break;
                            case 1:
                                holder1.fragment_image_press.setImageResource(listPressImage.get(1));
                                break;
                            case 2:
                                holder1.fragment_image_press.setImageResource(listPressImage.get(2));
                                break;
                            case 3:
                                holder1.fragment_image_press.setImageResource(listPressImage.get(3));
                                break;
                            case 4:
                                holder1.fragment_image_press.setImageResource(listPressImage.get(4));
                                break;
                            case 5:
                                holder1.fragment_image_press.setImageResource(listPressImage.get(5));
                                break;
                            default:
                                break;
                        }
                        break;
                    // A cancelled gesture, for example when the list takes over for a scroll, only
                    // restores the normal image and launches nothing.
                    case MotionEvent.ACTION_CANCEL:
                        holder1.fragment_image.setVisibility(View.VISIBLE);
                        holder1.fragment_image_press.setVisibility(View.INVISIBLE);
                        break;
                    // Release is acted on without checking whether the finger is still inside the
                    // view, so lifting outside it still launches the row's screen.
                    case MotionEvent.ACTION_UP://抬起
                        holder1.fragment_image.setVisibility(View.VISIBLE);
                        holder1.fragment_image_press.setVisibility(View.INVISIBLE);
                        // position is the value passed to this bind call and captured by the
                        // lambda.
                        switch (position) {
                            case 0://起床闹钟
                                holder1.fragment_image.setImageResource(listImage.get(0));
                                Intent intent = new Intent(getContext(), GetUpAddActivity.class);
                                startActivity(intent);
                                break;
                            case 1://喝水闹钟
                                holder1.fragment_image.setImageResource(listImage.get(1));
                                Intent DrinkClockintent = new Intent(getContext(), DrinkClockActivity.class);
                                // DrinkClockActivity and AllAnniversaryOtherActivity both receive
                                // a "name" extra under the same key, each with its own label.
                                DrinkClockintent.putExtra("name", "喝水");
                                startActivity(DrinkClockintent);
                                break;
                            case 2://约会闹钟
                                holder1.fragment_image.setImageResource(listImage.get(2));
                                // Position 2 starts no activity; it only shows a long toast
                                // centred on screen.
                                ToastUtil.showLongToastCenter("敬请期待！");
                                break;
                            case 3://纪念日闹钟
                                holder1.fragment_image.setImageResource(listImage.get(3));

                                Intent MemorialDayLighter = new Intent(getContext(), AllAnniversaryOtherActivity.class);
                                MemorialDayLighter.putExtra("name", "纪念日");
                                startActivity(MemorialDayLighter);


                                break;
                            case 4://来电闹钟
                                holder1.fragment_image.setImageResource(listImage.get(4));

                                Intent intent1 = new Intent(getContext(), CustomRingtoneActivity.class);
                                // Positions 4 and 5 open the same screen as the fixed custom-ring
                                // button, starting it through the context rather than the
                                // fragment.
                                Objects.requireNonNull(getContext()).startActivity(intent1);

                                break;
                            case 5://短信闹钟
                                holder1.fragment_image.setImageResource(listImage.get(5));

                                Intent intent2 = new Intent(getContext(), CustomRingtoneActivity.class);
                                Objects.requireNonNull(getContext()).startActivity(intent2);

                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
                return true;
            });
        }

        @Override
        public int getItemCount() {
            // Only listImage decides the count, so adding an entry there without a matching
            // pressed drawable breaks binding for that row.
            return listImage.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final ImageView fragment_image;
            private final ImageView fragment_image_press;

            ViewHolder(View view) {
                super(view);
                fragment_image = view.findViewById(R.id.fragment_image);
                fragment_image_press = view.findViewById(R.id.fragment_image_press);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the three bound fields to null, so they must not be touched until
        // onCreateView binds a new view.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
