/*
 * Shows a list of work-contact survey questions in a RecyclerView and writes each answer straight
 * back into the question objects as the user edits. Every row holds the widgets for all question
 * kinds. onBindViewHolder picks the section to show from the question code, restores the saved
 * answer into the matching widgets, then attaches listeners that copy later changes into
 * Choice1–Choice5 and the not-applicable flag. The question list lives in a static field that the
 * constructor replaces, so answers end up in the list passed to the most recent constructor call.
 * A shared-preferences value chooses between a tablet and a mobile layout when rows are created.
 */
package com.caldevex.workcontact_module.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.caldevex.database.LocalDatabase;
import com.caldevex.sfa.MyApplication;
import com.caldevex.sfa.R;
import com.caldevex.workcontact_module.model.Questionsmodel_work;

import java.util.ArrayList;
import java.util.List;

public class WorkContact_QustnAdapter extends RecyclerView.Adapter<WorkContact_QustnAdapter.MyViewHolder> {
    /**
     * Static, so every instance and any other code share this one list. The constructor overwrites
     * it with the caller's list. All bind steps and listeners index into it by adapter position
     * rather than keeping their own reference to a question.
     */
    public static List<Questionsmodel_work> msurveylist1 = new ArrayList<>();
    /**
     * Holds the rows of the type query run in each bind, each row as a String array; it is
     * replaced on every bind.
     */
    List<String[]> SurveyListType = new ArrayList<>();
    Context mContext;
    /**
     * Taken from the application when the adapter is created; it is used only for the per-bind
     * type query.
     */
    LocalDatabase mDb = MyApplication.mDb;
    /**
     * Raw option-label string of the question being bound. It is overwritten at the start of every
     * bind, so it only matters until that bind has split it into opt1–opt5.
     */
    String sChoice;
    /**
     * Last rating read from the RatingBar in float-to-string form, such as "3.0"; every row's
     * rating listener shares it.
     */
    String rateValue;
    /**
     * Selection flags written by the five rating-box listeners. As adapter fields they are shared
     * by every row rather than kept per question. Each listener sets its own flag true and the
     * other four false just before unticking the sibling boxes.
     */
    Boolean chk1 = false, chk2 = false, chk3 = false, chk4 = false, chk5 = false;
    /**
     * Flags set by the swtyesno and swtyesno1 listeners, shared across all rows like the other
     * flag fields.
     */
    Boolean bYes = false, bNo = false;
    /**
     * Single-choice flags for the five chance boxes, set by their listeners only on questions
     * whose code is not "7"; shared across rows.
     */
    Boolean chnc1 = false, chnc2 = false, chnc3 = false, chnc4 = false, chnc5 = false;
    /**
     * Opened from the "FSCODE" preferences in the constructor and read in onCreateViewHolder to
     * get the device type.
     */
    SharedPreferences spref;

    /**
     * Installs the given list as the shared static question list and opens the preferences. The
     * context must be non-null, because getSharedPreferences is called on it straight away.
     */
    public WorkContact_QustnAdapter(List<Questionsmodel_work> questionList, Context mContext) {
        WorkContact_QustnAdapter.msurveylist1 = questionList;
        this.mContext = mContext;
        spref = this.mContext.getSharedPreferences("FSCODE", mContext.MODE_PRIVATE);
    }

    /**
     * Called once for each new holder. The layout is chosen from the stored device type, and both
     * layouts must carry every widget id the holder looks up.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView;
        // A missing key falls back to "tab", so a device with no stored value gets the tablet
        // layout. Any other value, compared case-insensitively, selects work_contact_adapter_mob.
        String stype = spref.getString("devType", "tab");
        if (stype.equalsIgnoreCase("tab")) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.work_contact_adapter, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.work_contact_adapter_mob, parent, false);
        }
        return new MyViewHolder(itemView);
    }

    /**
     * Binds in a fixed order: read the option string, restore the edit fields and not-applicable
     * boxes, restore the saved answer per question code, split the option labels, attach
     * listeners, then show the section and question text for the code. The listeners capture the
     * position passed here, so they keep writing to that index. Most steps sit in their own try
     * block, so a null field on the question skips only that step.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Tells RecyclerView not to return this holder to its pool for another position. A row's
        // widgets and listeners therefore stay tied to the question they were bound for.
        holder.setIsRecyclable(false);

        // Labels default to empty. An option still empty after parsing leaves its chance box
        // unlabelled and not made visible in the code 6 and 7 sections below.
        String opt1 = "";
        String opt2 = "";
        String opt3 = "";
        String opt4 = "";
        String opt5 = "";

        // The type query runs on every bind and replaces SurveyListType each time.
        SurveyListType = mDb.getData("select n_rowid,c_description from Tbl_WrkQuestionType_Det");
        // Read outside any try block. If getChoice returns null, the option parsing below throws
        // and is caught, leaving all five labels empty.
        sChoice = msurveylist1.get(position).getChoice();

        // Both edit fields get Choice1 whatever the question kind. The text watchers are attached
        // later in this method, so on a first bind these setText calls don't write back into the
        // model.
        holder.et_text.setText(msurveylist1.get(position).getChoice1());
        holder.et_num.setText(msurveylist1.get(position).getChoice1());

        // The next seven blocks each test the not-applicable flag for "1" and handle one question
        // kind: tick that kind's N/A box, clear and disable its inputs and blank Choice1. All
        // seven run for every row, so any question flagged N/A ends with Choice1 empty whatever
        // its code. A null flag throws inside each block and is caught, leaving the widgets as
        // inflated.
        try {

            if (msurveylist1.get(position).getNotApplicable().equalsIgnoreCase("1")) {
                holder.chkTextNumber.setChecked(true);
                holder.et_num.setText("");
                msurveylist1.get(position).setChoice1("");
                // The disabled field can't be typed into, so its watcher can't put an answer back
                // while N/A is set.
                holder.et_num.setEnabled(false);
            } else {
                holder.chkTextNumber.setChecked(false);
                holder.et_num.setEnabled(true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // Same rule for the free-text field: N/A empties et_text and blocks editing; otherwise
            // the field stays editable and keeps the Choice1 text set above.
            if (msurveylist1.get(position).getNotApplicable().equalsIgnoreCase("1")) {
                holder.chkTextValue.setChecked(true);
                holder.et_text.setText("");
                msurveylist1.get(position).setChoice1("");
                holder.et_text.setEnabled(false);
            } else {
                holder.chkTextValue.setChecked(false);
                holder.et_text.setEnabled(true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // For the toggle kind, N/A forces the off look (label "NO", toggle_off background) and
            // disables the button, so clicks can't write an answer.
            if (msurveylist1.get(position).getNotApplicable().equalsIgnoreCase("1")) {
                holder.chkToggle.setChecked(true);
                msurveylist1.get(position).setChoice1("");
                holder.swtonoff.setText("NO");
                holder.swtonoff.setBackgroundResource(R.drawable.toggle_off);
                holder.swtonoff.setEnabled(false);
            } else {
                holder.chkToggle.setChecked(false);
                holder.swtonoff.setEnabled(true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {


            // Both boxes are unticked before they are disabled. On a first bind their listeners
            // are not yet attached, so this only clears the widgets, and Choice1 is blanked
            // explicitly.
            if (msurveylist1.get(position).getNotApplicable().equalsIgnoreCase("1")) {
                holder.chkTrueFalse.setChecked(true);
                msurveylist1.get(position).setChoice1("");
                holder.swtyesno1.setChecked(false);
                holder.swtyesno.setChecked(false);
                holder.swtyesno1.setEnabled(false);
                holder.swtyesno.setEnabled(false);
            } else {
                holder.chkTrueFalse.setChecked(false);
                holder.swtyesno1.setEnabled(true);
                holder.swtyesno.setEnabled(true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // All five rating boxes are cleared before they are disabled, so no box can show a
            // stale selection while locked.
            if (msurveylist1.get(position).getNotApplicable().equalsIgnoreCase("1")) {
                holder.chkRating.setChecked(true);
                holder.chk_poor.setChecked(false);
                holder.chk_average.setChecked(false);
                holder.chk_excellent.setChecked(false);
                holder.chk_good.setChecked(false);
                holder.chk_extraOrd.setChecked(false);
                msurveylist1.get(position).setChoice1("");
                holder.chk_poor.setEnabled(false);
                holder.chk_average.setEnabled(false);
                holder.chk_excellent.setEnabled(false);
                holder.chk_good.setEnabled(false);
                holder.chk_extraOrd.setEnabled(false);
            } else {
                holder.chkRating.setChecked(false);
                holder.chk_poor.setEnabled(true);
                holder.chk_average.setEnabled(true);
                holder.chk_excellent.setEnabled(true);
                holder.chk_good.setEnabled(true);
                holder.chk_extraOrd.setEnabled(true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            if (msurveylist1.get(position).getNotApplicable().equalsIgnoreCase("1")) {
                holder.chkStarRating.setChecked(true);
                // N/A shows zero stars, and the bar is disabled so the user can't set a rating.
                holder.rb_rating.setRating(Float.parseFloat("0.0"));
                msurveylist1.get(position).setChoice1("");
                holder.rb_rating.setEnabled(false);
            } else {
                holder.chkStarRating.setChecked(false);
                holder.rb_rating.setEnabled(true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // Clears Choice1 through Choice5, so an N/A question loses both a single-choice answer
            // (code 6) and multi-choice answers (code 7).
            if (msurveylist1.get(position).getNotApplicable().equalsIgnoreCase("1")) {
                holder.chkChoiceNormal.setChecked(true);
                holder.chk_chance1.setChecked(false);
                holder.chk_chance2.setChecked(false);
                holder.chk_chance3.setChecked(false);
                holder.chk_chance4.setChecked(false);
                holder.chk_chance5.setChecked(false);
                msurveylist1.get(position).setChoice1("");
                msurveylist1.get(position).setChoice2("");
                msurveylist1.get(position).setChoice2("");
                msurveylist1.get(position).setChoice3("");
                msurveylist1.get(position).setChoice4("");
                msurveylist1.get(position).setChoice5("");
                holder.chk_chance1.setEnabled(false);
                holder.chk_chance2.setEnabled(false);
                holder.chk_chance3.setEnabled(false);
                holder.chk_chance4.setEnabled(false);
                holder.chk_chance5.setEnabled(false);
            } else {
                holder.chkChoiceNormal.setChecked(false);
                holder.chk_chance1.setEnabled(true);
                holder.chk_chance2.setEnabled(true);
                holder.chk_chance3.setEnabled(true);
                holder.chk_chance4.setEnabled(true);
                holder.chk_chance5.setEnabled(true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // From here up to the option parsing, the stored answer is pushed back into the widget for
        // the question's code. A question already cleared by an N/A block has an empty Choice1 and
        // matches none of the values below.
        try {
            if (msurveylist1.get(position).getQuestioncode().equalsIgnoreCase("1")) {
                try {
                    // Choice1 "1" restores the off state and "2" the on state, the same values the
                    // click listener writes. Any other value leaves the button as inflated.
                    if (msurveylist1.get(position).getChoice1().equalsIgnoreCase("1")) {
                        holder.swtonoff.setChecked(false);
                        holder.swtonoff.setText("NO");
                        holder.swtonoff.setBackgroundResource(R.drawable.toggle_off);
                    } else if (msurveylist1.get(position).getChoice1().equalsIgnoreCase("2")) {
                        holder.swtonoff.setChecked(true);
                        holder.swtonoff.setText("YES");
                        holder.swtonoff.setBackgroundResource(R.drawable.toggle_on);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {

        }


        try {
            if (msurveylist1.get(position).getQuestioncode().equalsIgnoreCase("2")) {
                try {
                    // Choice1 "1" ticks swtyesno and "2" ticks swtyesno1, matching what their
                    // listeners store.
                    if (msurveylist1.get(position).getChoice1().equalsIgnoreCase("1")) {
                        holder.swtyesno.setChecked(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This check sits outside the inner try, so a null Choice1 here is caught by the
                // outer block instead.
                if (msurveylist1.get(position).getChoice1().equalsIgnoreCase("2")) {
                    holder.swtyesno1.setChecked(true);
                }
            }
        } catch (Exception e) {

        }

        try {
            if (msurveylist1.get(position).getQuestioncode().equalsIgnoreCase("3")) {
                try {

                    // Maps Choice1 "1"–"5" onto chk_poor, chk_average, chk_excellent, chk_good and
                    // chk_extraOrd in that order. For example, "4" ticks chk_good. These are the
                    // same digits each box's listener writes.
                    if (msurveylist1.get(position).getChoice1().equalsIgnoreCase("1")) {
                        holder.chk_poor.setChecked(true);
                    } else if (msurveylist1.get(position).getChoice1().equalsIgnoreCase("2")) {
                        holder.chk_average.setChecked(true);
                    } else if (msurveylist1.get(position).getChoice1().equalsIgnoreCase("3")) {
                        holder.chk_excellent.setChecked(true);
                    } else if (msurveylist1.get(position).getChoice1().equalsIgnoreCase("4")) {
                        holder.chk_good.setChecked(true);
                    } else if (msurveylist1.get(position).getChoice1().equalsIgnoreCase("5")) {
                        holder.chk_extraOrd.setChecked(true);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {

        }

        try {
            if (msurveylist1.get(position).getQuestioncode().equalsIgnoreCase("4")) {
                try {

                    // Logs the raw stored rating with a trailing dash, so an empty value still
                    // shows up clearly in the log.
                    MyApplication.logite("STAR-RATING-ANSWER", "" + msurveylist1.get(position).getChoice1() + "-");
                    // Compares against the exact strings the rating listener produces with
                    // String.valueOf(float): three stars are stored as "3.0", not "3". Half-star
                    // values such as "2.5" and any other text fall to the else branch and show
                    // zero stars.
                    if (msurveylist1.get(position).getChoice1().equalsIgnoreCase("1.0")) {
                        holder.rb_rating.setRating(Float.parseFloat("1.0"));
                    } else if (msurveylist1.get(position).getChoice1().equalsIgnoreCase("2.0")) {
                        holder.rb_rating.setRating(Float.parseFloat("2.0"));
                    } else if (msurveylist1.get(position).getChoice1().equalsIgnoreCase("3.0")) {
                        holder.rb_rating.setRating(Float.parseFloat("3.0"));
                    } else if (msurveylist1.get(position).getChoice1().equalsIgnoreCase("4.0")) {
                        holder.rb_rating.setRating(Float.parseFloat("4.0"));
                    } else if (msurveylist1.get(position).getChoice1().equalsIgnoreCase("5.0")) {
                        holder.rb_rating.setRating(Float.parseFloat("5.0"));
                    } else {
                        holder.rb_rating.setRating(Float.parseFloat("0.0"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {

        }

        try {
            if (msurveylist1.get(position).getQuestioncode().equalsIgnoreCase("6")) {
                try {

                    // Code 6 keeps a single selection in Choice1 as "1"–"5"; for example, "3"
                    // ticks chk_chance3.
                    if (msurveylist1.get(position).getChoice1().equalsIgnoreCase("1")) {
                        holder.chk_chance1.setChecked(true);
                    } else if (msurveylist1.get(position).getChoice1().equalsIgnoreCase("2")) {
                        holder.chk_chance2.setChecked(true);
                    } else if (msurveylist1.get(position).getChoice1().equalsIgnoreCase("3")) {
                        holder.chk_chance3.setChecked(true);
                    } else if (msurveylist1.get(position).getChoice1().equalsIgnoreCase("4")) {
                        holder.chk_chance4.setChecked(true);
                    } else if (msurveylist1.get(position).getChoice1().equalsIgnoreCase("5")) {
                        holder.chk_chance5.setChecked(true);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {

        }

        try {
            // Code 7 keeps each box in its own field: Choice1 holds "1" when chk_chance1 is
            // ticked, Choice2 holds "2" for chk_chance2, and so on. Each check has its own try, so
            // a null in one field doesn't stop the others from being restored.
            if (msurveylist1.get(position).getQuestioncode().equalsIgnoreCase("7")) {

                try {
                    if (msurveylist1.get(position).getChoice1().equalsIgnoreCase("1")) {
                        holder.chk_chance1.setChecked(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (msurveylist1.get(position).getChoice2().equalsIgnoreCase("2")) {
                        holder.chk_chance2.setChecked(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (msurveylist1.get(position).getChoice3().equalsIgnoreCase("3")) {
                        holder.chk_chance3.setChecked(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (msurveylist1.get(position).getChoice4().equalsIgnoreCase("4")) {
                        holder.chk_chance4.setChecked(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (msurveylist1.get(position).getChoice5().equalsIgnoreCase("5")) {
                        holder.chk_chance5.setChecked(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {


        }

        // Option labels are stored as one '^'-separated string
        try {

            // Each check splits the whole string again. Java's split drops trailing empty pieces,
            // so "Red^Blue^^" yields two elements: opt1 and opt2 are set, index 2 throws, and the
            // catch leaves opt3–opt5 empty. An empty middle piece, as in "A^^C^D^E", only leaves
            // opt2 empty while the rest are read.
            if (!sChoice.split("\\^")[0].equalsIgnoreCase("")) {
                opt1 = sChoice.split("\\^")[0];
            }

            if (!sChoice.split("\\^")[1].equalsIgnoreCase("")) {
                opt2 = sChoice.split("\\^")[1];
            }

            if (!sChoice.split("\\^")[2].equalsIgnoreCase("")) {
                opt3 = sChoice.split("\\^")[2];
            }

            if (!sChoice.split("\\^")[3].equalsIgnoreCase("")) {
                opt4 = sChoice.split("\\^")[3];
            }

            if (!sChoice.split("\\^")[4].equalsIgnoreCase("")) {
                opt5 = sChoice.split("\\^")[4];
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Listeners are attached only after the restore steps, so the setChecked and setText calls
        // above don't trigger model writes on a first bind.
        holder.swtonoff.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Decides from the button's current label rather than isChecked. A label of "NO"
                // (any case) stores "1" and keeps the off look; anything else stores "2" and shows
                // "YES" with toggle_on.
                if (holder.swtonoff.getText().toString().equalsIgnoreCase("NO")) {
                    msurveylist1.get(position).setChoice1("1");
                    holder.swtonoff.setText("NO");
                    holder.swtonoff.setBackgroundResource(R.drawable.toggle_off);
                } else {
                    msurveylist1.get(position).setChoice1("2");
                    holder.swtonoff.setText("YES");
                    holder.swtonoff.setBackgroundResource(R.drawable.toggle_on);
                }

            }
        });

        // Fires for both user changes and setRating calls made in code. It reads the bar's current
        // value rather than the rating argument.
        holder.rb_rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                // String.valueOf gives the float's text form: four stars become "4.0" and zero
                // becomes "0.0". This is the format the code 4 restore compares against.
                rateValue = String.valueOf(holder.rb_rating.getRating());
                msurveylist1.get(position).setChoice1(rateValue);
            }
        });


        // Together with swtyesno1's listener, this keeps at most one of the two boxes ticked.
        holder.swtyesno.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    bYes = true;
                    bNo = false;

                    if (bYes) {
                        // Unticking the partner box fires its listener, which blanks Choice1.
                        // Writing "1" after that leaves this box's value as the one that remains;
                        // with the two lines swapped, Choice1 would end up empty.
                        holder.swtyesno1.setChecked(false);
                        msurveylist1.get(position).setChoice1("1");
                    }

                } else {
                    // Unticking this box directly clears the stored answer.
                    bYes = false;
                    msurveylist1.get(position).setChoice1("");
                }

            }
        });


        // Ticking sets the not-applicable flag to "1", stores "0" in Choice1, forces the off look
        // and disables the button. Unticking sets the flag to "0" and re-enables the button
        // without restoring an answer.
        holder.chkToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // Setting the box to the state it already has does not fire this listener
                    // again, because CompoundButton only notifies on a real change.
                    holder.chkToggle.setChecked(true);
                    msurveylist1.get(position).setNotApplicable("1");
                    msurveylist1.get(position).setChoice1("0");
                    holder.swtonoff.setText("NO");
                    holder.swtonoff.setBackgroundResource(R.drawable.toggle_off);
                    holder.swtonoff.setEnabled(false);
                } else {
                    holder.chkToggle.setChecked(false);
                    msurveylist1.get(position).setNotApplicable("0");
                    holder.swtonoff.setEnabled(true);
                }
            }
        });

        // Ticking unticks both yes/no boxes before disabling them. Any box that was ticked fires
        // its listener and blanks Choice1, which this listener also blanks directly. Unticking
        // sets the flag back to "0" and re-enables both boxes without restoring an answer.
        holder.chkTrueFalse.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    holder.chkTrueFalse.setChecked(true);
                    msurveylist1.get(position).setNotApplicable("1");
                    msurveylist1.get(position).setChoice1("");
                    holder.swtyesno1.setChecked(false);
                    holder.swtyesno.setChecked(false);
                    holder.swtyesno1.setEnabled(false);
                    holder.swtyesno.setEnabled(false);
                } else {
                    holder.chkTrueFalse.setChecked(false);
                    msurveylist1.get(position).setNotApplicable("0");
                    holder.swtyesno1.setEnabled(true);
                    holder.swtyesno.setEnabled(true);
                }
            }
        });

        // Ticking empties et_num, which triggers its text watcher and writes "" into Choice1. The
        // explicit setChoice1("") after that gives the same result either way. Unticking only
        // clears the flag and re-enables the field.
        holder.chkTextNumber.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    holder.chkTextNumber.setChecked(true);
                    msurveylist1.get(position).setNotApplicable("1");
                    holder.et_num.setText("");
                    msurveylist1.get(position).setChoice1("");
                    holder.et_num.setEnabled(false);
                } else {
                    holder.chkTextNumber.setChecked(false);
                    msurveylist1.get(position).setNotApplicable("0");
                    holder.et_num.setEnabled(true);
                }
            }
        });

        // Same handling as the number field, applied to et_text.
        holder.chkTextValue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    holder.chkTextValue.setChecked(true);
                    msurveylist1.get(position).setNotApplicable("1");
                    holder.et_text.setText("");
                    msurveylist1.get(position).setChoice1("");
                    holder.et_text.setEnabled(false);
                } else {
                    holder.chkTextValue.setChecked(false);
                    msurveylist1.get(position).setNotApplicable("0");
                    holder.et_text.setEnabled(true);
                }
            }
        });

        // Ticking resets the bar to zero, which fires the rating listener and stores "0.0";
        // Choice1 is then set to "0.0" directly as well. An N/A star question therefore holds
        // "0.0" after this tick, while the N/A block in a later bind blanks it to "".
        holder.chkStarRating.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    holder.chkStarRating.setChecked(true);
                    msurveylist1.get(position).setNotApplicable("1");
                    holder.rb_rating.setRating(Float.parseFloat("0.0"));
                    msurveylist1.get(position).setChoice1("0.0");
                    holder.rb_rating.setEnabled(false);

                } else {
                    holder.chkStarRating.setChecked(false);
                    msurveylist1.get(position).setNotApplicable("0");
                    holder.rb_rating.setEnabled(true);
                }
            }
        });

        // Unticks each rating box before locking them. Any box that was ticked fires its listener
        // and blanks Choice1, and the explicit clear covers the case where none was ticked.
        holder.chkRating.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    holder.chkRating.setChecked(true);
                    msurveylist1.get(position).setNotApplicable("1");
                    holder.chk_poor.setChecked(false);
                    holder.chk_average.setChecked(false);
                    holder.chk_excellent.setChecked(false);
                    holder.chk_good.setChecked(false);
                    holder.chk_extraOrd.setChecked(false);
                    msurveylist1.get(position).setChoice1("");
                    holder.chk_poor.setEnabled(false);
                    holder.chk_average.setEnabled(false);
                    holder.chk_excellent.setEnabled(false);
                    holder.chk_good.setEnabled(false);
                    holder.chk_extraOrd.setEnabled(false);

                } else {
                    holder.chkRating.setChecked(false);
                    msurveylist1.get(position).setNotApplicable("0");
                    holder.chk_poor.setEnabled(true);
                    holder.chk_average.setEnabled(true);
                    holder.chk_excellent.setEnabled(true);
                    holder.chk_good.setEnabled(true);
                    holder.chk_extraOrd.setEnabled(true);
                }
            }
        });

        // Unticking the chance boxes fires their listeners. For code 7, each box that was ticked
        // clears its own Choice field; for other codes, each one blanks Choice1. Choice1 is then
        // cleared directly.
        holder.chkChoiceNormal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    holder.chkChoiceNormal.setChecked(true);
                    msurveylist1.get(position).setNotApplicable("1");
                    holder.chk_chance1.setChecked(false);
                    holder.chk_chance2.setChecked(false);
                    holder.chk_chance3.setChecked(false);
                    holder.chk_chance4.setChecked(false);
                    holder.chk_chance5.setChecked(false);
                    msurveylist1.get(position).setChoice1("");
                    holder.chk_chance1.setEnabled(false);
                    holder.chk_chance2.setEnabled(false);
                    holder.chk_chance3.setEnabled(false);
                    holder.chk_chance4.setEnabled(false);
                    holder.chk_chance5.setEnabled(false);
                } else {
                    holder.chkChoiceNormal.setChecked(false);
                    msurveylist1.get(position).setNotApplicable("0");
                    holder.chk_chance1.setEnabled(true);
                    holder.chk_chance2.setEnabled(true);
                    holder.chk_chance3.setEnabled(true);
                    holder.chk_chance4.setEnabled(true);
                    holder.chk_chance5.setEnabled(true);
                }
            }
        });


        // Mirror of swtyesno: ticking unticks swtyesno and stores "2"; unticking blanks Choice1.
        holder.swtyesno1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    bYes = false;
                    bNo = true;

                    if (bNo) {

                        // Order matters as in swtyesno's listener: unticking the partner blanks
                        // Choice1 through its listener, so "2" must be written afterwards.
                        holder.swtyesno.setChecked(false);
                        msurveylist1.get(position).setChoice1("2");
                    }

                } else {
                    bNo = true;
                    msurveylist1.get(position).setChoice1("");
                }

            }
        });


        // The five rating boxes act as a single-choice group that stores "1"–"5" in Choice1.
        // Ticking one unticks the other four and writes its own digit.
        holder.chk_poor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    chk1 = true;
                    chk2 = false;
                    chk3 = false;
                    chk4 = false;
                    chk5 = false;

                    if (chk1) {
                        // Worked case: chk_good is ticked (Choice1 "4") and the user ticks
                        // chk_poor. Unticking chk_good fires its listener, which sets Choice1 to
                        // ""; the line after the unticks then stores "1". Boxes that are already
                        // unticked don't fire, because their state doesn't change.
                        holder.chk_average.setChecked(false);
                        holder.chk_excellent.setChecked(false);
                        holder.chk_good.setChecked(false);
                        holder.chk_extraOrd.setChecked(false);
                        msurveylist1.get(position).setChoice1("1");
                    }

                } else {
                    // Unticking the selected box leaves the group with no answer.
                    chk1 = false;
                    msurveylist1.get(position).setChoice1("");
                }

            }
        });

        // Same group rule; chk_average stores "2".
        holder.chk_average.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    chk1 = false;
                    chk2 = true;
                    chk3 = false;
                    chk4 = false;
                    chk5 = false;

                    if (chk2) {
                        holder.chk_poor.setChecked(false);
                        holder.chk_excellent.setChecked(false);
                        holder.chk_good.setChecked(false);
                        holder.chk_extraOrd.setChecked(false);
                        msurveylist1.get(position).setChoice1("2");
                    }

                } else {
                    chk2 = false;
                    msurveylist1.get(position).setChoice1("");
                }

            }
        });

        // chk_excellent stores "3". The stored digit follows the box order used in this adapter,
        // not the wording of the labels.
        holder.chk_excellent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    chk1 = false;
                    chk2 = false;
                    chk3 = true;
                    chk4 = false;
                    chk5 = false;

                    if (chk3) {
                        holder.chk_poor.setChecked(false);
                        holder.chk_average.setChecked(false);
                        holder.chk_good.setChecked(false);
                        holder.chk_extraOrd.setChecked(false);
                        msurveylist1.get(position).setChoice1("3");
                    }

                } else {
                    chk3 = false;
                    msurveylist1.get(position).setChoice1("");
                }

            }
        });

        // chk_good stores "4".
        holder.chk_good.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    chk1 = false;
                    chk2 = false;
                    chk3 = false;
                    chk4 = true;
                    chk5 = false;

                    if (chk4) {
                        holder.chk_poor.setChecked(false);
                        holder.chk_average.setChecked(false);
                        holder.chk_excellent.setChecked(false);
                        holder.chk_extraOrd.setChecked(false);
                        msurveylist1.get(position).setChoice1("4");
                    }

                } else {
                    chk4 = false;
                    msurveylist1.get(position).setChoice1("");
                }

            }
        });

        // chk_extraOrd stores "5", the last digit in the group.
        holder.chk_extraOrd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    chk1 = false;
                    chk2 = false;
                    chk3 = false;
                    chk4 = false;
                    chk5 = true;

                    if (chk5) {
                        holder.chk_poor.setChecked(false);
                        holder.chk_average.setChecked(false);
                        holder.chk_excellent.setChecked(false);
                        holder.chk_good.setChecked(false);
                        msurveylist1.get(position).setChoice1("5");
                    }

                } else {
                    chk5 = false;
                    msurveylist1.get(position).setChoice1("");
                }

            }
        });

        // Copies the field text into Choice1 at every stage of an edit. afterTextChanged runs
        // last, so Choice1 ends up holding the text as it reads after the change.
        holder.et_num.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                msurveylist1.get(position).setChoice1(s.toString());
            }

            // Stores the text as it was before the edit; the two callbacks that follow overwrite
            // it.
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                msurveylist1.get(position).setChoice1(s.toString());
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                msurveylist1.get(position).setChoice1(s.toString());
            }
        });

        // Same pattern for the free-text field. Both edit fields write into the same Choice1
        // field.
        holder.et_text.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
                msurveylist1.get(position).setChoice1(arg0.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                msurveylist1.get(position).setChoice1(s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                msurveylist1.get(position).setChoice1(s.toString());
            }
        });

        // For code 7 the box only toggles its own slot, setting Choice1 to "1" or "". For other
        // codes it joins a single-choice group like the rating boxes: it unticks the other four
        // chance boxes, then stores "1" in Choice1.
        holder.chk_chance1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {

                    if (msurveylist1.get(position).getQuestioncode().equalsIgnoreCase("7")) {

                        msurveylist1.get(position).setChoice1("1");

                    } else {
                        chnc1 = true;
                        chnc2 = false;
                        chnc3 = false;
                        chnc4 = false;
                        chnc5 = false;

                        if (chnc1) {
                            // The siblings must be unticked before "1" is written, because for
                            // codes other than 7 each unticked box's listener blanks Choice1.
                            holder.chk_chance2.setChecked(false);
                            holder.chk_chance3.setChecked(false);
                            holder.chk_chance4.setChecked(false);
                            holder.chk_chance5.setChecked(false);
                            msurveylist1.get(position).setChoice1("1");
                        }

                    }


                } else {

                    if (msurveylist1.get(position).getQuestioncode().equalsIgnoreCase("7")) {
                        msurveylist1.get(position).setChoice1("");

                    } else {
                        chnc1 = false;
                        msurveylist1.get(position).setChoice1("");
                    }
                }

            }
        });

        // For code 7 this writes "2" or "" into Choice2; otherwise it stores "2" in Choice1 after
        // unticking the other boxes. For code 7, ticking boxes 2 and 5 leaves Choice2 "2" and
        // Choice5 "5", with Choice1 untouched.
        holder.chk_chance2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {

                    if (msurveylist1.get(position).getQuestioncode().equalsIgnoreCase("7")) {

                        msurveylist1.get(position).setChoice2("2");

                    } else {
                        chnc1 = false;
                        chnc2 = true;
                        chnc3 = false;
                        chnc4 = false;
                        chnc5 = false;

                        if (chnc2) {
                            holder.chk_chance1.setChecked(false);
                            holder.chk_chance3.setChecked(false);
                            holder.chk_chance4.setChecked(false);
                            holder.chk_chance5.setChecked(false);
                            msurveylist1.get(position).setChoice1("2");
                        }

                    }


                } else {

                    if (msurveylist1.get(position).getQuestioncode().equalsIgnoreCase("7")) {
                        msurveylist1.get(position).setChoice2("");

                    } else {
                        chnc2 = false;
                        msurveylist1.get(position).setChoice1("");
                    }
                }

            }
        });

        // Choice3 holds "3" for code 7; for other codes the digit "3" goes into Choice1.
        holder.chk_chance3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {

                    if (msurveylist1.get(position).getQuestioncode().equalsIgnoreCase("7")) {

                        msurveylist1.get(position).setChoice3("3");

                    } else {
                        chnc1 = false;
                        chnc2 = false;
                        chnc3 = true;
                        chnc4 = false;
                        chnc5 = false;

                        if (chnc3) {
                            holder.chk_chance1.setChecked(false);
                            holder.chk_chance2.setChecked(false);
                            holder.chk_chance4.setChecked(false);
                            holder.chk_chance5.setChecked(false);
                            msurveylist1.get(position).setChoice1("3");
                        }

                    }


                } else {

                    if (msurveylist1.get(position).getQuestioncode().equalsIgnoreCase("7")) {
                        msurveylist1.get(position).setChoice3("");

                    } else {
                        chnc3 = false;
                        msurveylist1.get(position).setChoice1("");
                    }
                }

            }
        });

        // Choice4 holds "4" for code 7; for other codes the digit "4" goes into Choice1.
        holder.chk_chance4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {

                    if (msurveylist1.get(position).getQuestioncode().equalsIgnoreCase("7")) {

                        msurveylist1.get(position).setChoice4("4");

                    } else {
                        chnc1 = false;
                        chnc2 = false;
                        chnc3 = false;
                        chnc4 = true;
                        chnc5 = false;

                        if (chnc4) {
                            holder.chk_chance1.setChecked(false);
                            holder.chk_chance2.setChecked(false);
                            holder.chk_chance3.setChecked(false);
                            holder.chk_chance5.setChecked(false);
                            msurveylist1.get(position).setChoice1("4");
                        }

                    }


                } else {

                    if (msurveylist1.get(position).getQuestioncode().equalsIgnoreCase("7")) {
                        msurveylist1.get(position).setChoice4("");

                    } else {
                        chnc4 = false;
                        msurveylist1.get(position).setChoice1("");
                    }
                }

            }
        });

        // Choice5 holds "5" for code 7; for other codes the digit "5" goes into Choice1.
        holder.chk_chance5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {

                    if (msurveylist1.get(position).getQuestioncode().equalsIgnoreCase("7")) {

                        msurveylist1.get(position).setChoice5("5");

                    } else {
                        chnc1 = false;
                        chnc2 = false;
                        chnc3 = false;
                        chnc4 = false;
                        chnc5 = true;

                        if (chnc5) {
                            holder.chk_chance1.setChecked(false);
                            holder.chk_chance2.setChecked(false);
                            holder.chk_chance3.setChecked(false);
                            holder.chk_chance4.setChecked(false);
                            msurveylist1.get(position).setChoice1("5");
                        }

                    }


                } else {
                    if (msurveylist1.get(position).getQuestioncode().equalsIgnoreCase("7")) {
                        msurveylist1.get(position).setChoice5("");
                    } else {
                        chnc5 = false;
                        msurveylist1.get(position).setChoice1("");
                    }

                }

            }
        });

        // The remaining blocks make the section for the question code visible and render the
        // question text; codes 6 and 7 also label and show the chance boxes. This method only ever
        // sets sections to VISIBLE and never hides one.
        try {

            if (msurveylist1.get(position).getQuestioncode().equalsIgnoreCase("1")) {
                // Html.fromHtml renders any markup in the question text, so HTML tags appear as
                // formatting rather than literal characters.
                holder.myinfo_adapter_list.setText(Html.fromHtml(msurveylist1.get(position).getQuestion()));
                // The question code is kept as the TextView's tag.
                holder.myinfo_adapter_list.setTag(msurveylist1.get(position).getQuestioncode());
                holder.my_info_adapter.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {

        }

        try {

            if (msurveylist1.get(position).getQuestioncode().equalsIgnoreCase("2")) {
                holder.myinfo_adapter_list1.setText(Html.fromHtml(msurveylist1.get(position).getQuestion()));
                holder.myinfo_adapter_list1.setTag(msurveylist1.get(position).getQuestioncode());
                holder.my_info_adapter1.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {


        }

        try {

            // Code 3 shows the rating-box section, with the question text in tv_question.
            if (msurveylist1.get(position).getQuestioncode().equalsIgnoreCase("3")) {
                holder.my_info_adapter4.setVisibility(View.VISIBLE);
                holder.tv_question.setText(Html.fromHtml(msurveylist1.get(position).getQuestion()));
                holder.tv_question.setTag(msurveylist1.get(position).getQuestioncode());
            }

        } catch (Exception e) {

        }

        try {

            // Code 4 shows the star-rating section.
            if (msurveylist1.get(position).getQuestioncode().equalsIgnoreCase("4")) {
                holder.my_info_adapter3.setVisibility(View.VISIBLE);
                holder.myinfo_adapter_list3.setText(Html.fromHtml(msurveylist1.get(position).getQuestion()));
                holder.myinfo_adapter_list3.setTag(msurveylist1.get(position).getQuestioncode());
            }

        } catch (Exception e) {

        }

        try {

            if (msurveylist1.get(position).getQuestioncode().equalsIgnoreCase("5")) {
                // Code 5 chooses between two sections by the text-data flag: "1" shows
                // my_info_adapter2, any other value shows my_info_adapter10. A null flag throws
                // and is caught, so neither section is shown.
                if (msurveylist1.get(position).getTextData().equalsIgnoreCase("1")) {
                    holder.my_info_adapter2.setVisibility(View.VISIBLE);
                    holder.myinfo_adapter_list2.setText(Html.fromHtml(msurveylist1.get(position).getQuestion()));
                    holder.myinfo_adapter_list2.setTag(msurveylist1.get(position).getQuestioncode());
                } else {
                    holder.my_info_adapter10.setVisibility(View.VISIBLE);
                    holder.myinfo_adapter_list10.setText(Html.fromHtml(msurveylist1.get(position).getQuestion()));
                    holder.myinfo_adapter_list10.setTag(msurveylist1.get(position).getQuestioncode());
                }
            }

        } catch (Exception e) {

        }

        try {

            // Codes 6 and 7 share my_info_adapter5 and the same five chance boxes; only the
            // restore steps and listeners treat them differently.
            if (msurveylist1.get(position).getQuestioncode().equalsIgnoreCase("6")) {
                holder.my_info_adapter5.setVisibility(View.VISIBLE);
                holder.tv_checeksurvey.setText(Html.fromHtml(msurveylist1.get(position).getQuestion()));
                holder.tv_checeksurvey.setTag(msurveylist1.get(position).getQuestioncode());

                // Only options with a non-empty label are shown and labelled. For example, a
                // string with three labels shows chk_chance1–3, and the other two boxes stay as
                // inflated.
                if (!opt1.equalsIgnoreCase("")) {
                    holder.chk_chance1.setVisibility(View.VISIBLE);
                    holder.chk_chance1.setText(opt1);
                }
                if (!opt2.equalsIgnoreCase("")) {
                    holder.chk_chance2.setVisibility(View.VISIBLE);
                    holder.chk_chance2.setText(opt2);
                }
                if (!opt3.equalsIgnoreCase("")) {
                    holder.chk_chance3.setVisibility(View.VISIBLE);
                    holder.chk_chance3.setText(opt3);
                }
                if (!opt4.equalsIgnoreCase("")) {
                    holder.chk_chance4.setVisibility(View.VISIBLE);
                    holder.chk_chance4.setText(opt4);
                }
                if (!opt5.equalsIgnoreCase("")) {
                    holder.chk_chance5.setVisibility(View.VISIBLE);
                    holder.chk_chance5.setText(opt5);
                }
            }

        } catch (Exception e) {

        }

        try {
            // Same display as code 6; the multi-select behaviour comes from the code 7 branches in
            // the chance-box listeners.
            if (msurveylist1.get(position).getQuestioncode().equalsIgnoreCase("7")) {

                holder.my_info_adapter5.setVisibility(View.VISIBLE);
                holder.tv_checeksurvey.setText(Html.fromHtml(msurveylist1.get(position).getQuestion()));
                holder.tv_checeksurvey.setTag(msurveylist1.get(position).getQuestioncode());

                if (!opt1.equalsIgnoreCase("")) {
                    holder.chk_chance1.setVisibility(View.VISIBLE);
                    holder.chk_chance1.setText(opt1);
                }
                if (!opt2.equalsIgnoreCase("")) {
                    holder.chk_chance2.setVisibility(View.VISIBLE);
                    holder.chk_chance2.setText(opt2);
                }
                if (!opt3.equalsIgnoreCase("")) {
                    holder.chk_chance3.setVisibility(View.VISIBLE);
                    holder.chk_chance3.setText(opt3);
                }
                if (!opt4.equalsIgnoreCase("")) {
                    holder.chk_chance4.setVisibility(View.VISIBLE);
                    holder.chk_chance4.setText(opt4);
                }
                if (!opt5.equalsIgnoreCase("")) {
                    holder.chk_chance5.setVisibility(View.VISIBLE);
                    holder.chk_chance5.setText(opt5);
                }
            }

        } catch (Exception e) {

        }


    }

    /**
     * Size of the shared static list, so the count follows whichever list the latest constructor
     * call installed.
     */
    @Override
    public int getItemCount() {
        return msurveylist1.size();
    }

    /**
     * Looks up every widget once for each inflated row. Each row carries the widgets for all
     * question kinds, and onBindViewHolder decides which section is shown.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Section containers: my_info_adapter (code 1), my_info_adapter1 (code 2),
         * my_info_adapter4 (code 3), my_info_adapter3 (code 4), my_info_adapter2 or
         * my_info_adapter10 (code 5), and my_info_adapter5 (codes 6 and 7).
         */
        LinearLayout my_info_adapter, my_info_adapter1, my_info_adapter2, my_info_adapter3, my_info_adapter4, my_info_adapter5, my_info_adapter10;

        /**
         * Both fields are filled from Choice1 on bind, and their watchers write back into Choice1.
         */
        public EditText et_num, et_text;

        /**
         * Option boxes for codes 6 and 7, labelled from the '^'-separated option string.
         */
        CheckBox chk_chance1, chk_chance2, chk_chance3, chk_chance4, chk_chance5;

        /**
         * Single-choice rating boxes for code 3, storing "1"–"5" in that order.
         */
        CheckBox chk_poor, chk_average, chk_excellent, chk_good, chk_extraOrd;

        /**
         * One not-applicable box per question kind; each sets the question's flag to "1" or "0"
         * and locks or unlocks its inputs.
         */
        CheckBox chkToggle, chkTrueFalse, chkTextNumber, chkTextValue, chkStarRating, chkRating, chkChoiceNormal;

        /**
         * Question-text views, one per section; tv_checeksurvey is shared by codes 6 and 7.
         */
        public TextView myinfo_adapter_list, myinfo_adapter_list1, myinfo_adapter_list2, myinfo_adapter_list3, myinfo_adapter_list10, tv_checeksurvey, tv_question;

        /**
         * On/off control for code 1, answered as "1" or "2" in Choice1.
         */
        public ToggleButton swtonoff;

        /**
         * Paired boxes for code 2; swtyesno stores "1" and swtyesno1 stores "2".
         */
        public CheckBox swtyesno, swtyesno1;

        /**
         * Star rating for code 4, stored as the rating's float text.
         */
        public RatingBar rb_rating;


        /**
         * Both the tablet and mobile layouts must define every id looked up here; findViewById
         * returns null for a missing id, which leaves that field null.
         */
        public MyViewHolder(View convertView) {
            super(convertView);
            et_num = (EditText) convertView.findViewById(R.id.et_num);
            et_text = (EditText) convertView.findViewById(R.id.et_text);


            swtonoff = (ToggleButton) convertView.findViewById(R.id.swtonoff);
            swtyesno = (CheckBox) convertView.findViewById(R.id.swtyesno);
            swtyesno1 = (CheckBox) convertView.findViewById(R.id.swtyesno1);
            rb_rating = (RatingBar) convertView.findViewById(R.id.rb_rating);
            myinfo_adapter_list = (TextView) convertView.findViewById(R.id.myinfo_adapter_list);
            myinfo_adapter_list1 = (TextView) convertView.findViewById(R.id.myinfo_adapter_list1);
            myinfo_adapter_list2 = (TextView) convertView.findViewById(R.id.myinfo_adapter_list2);
            myinfo_adapter_list3 = (TextView) convertView.findViewById(R.id.myinfo_adapter_list3);
            myinfo_adapter_list10 = (TextView) convertView.findViewById(R.id.myinfo_adapter_list10);
            tv_checeksurvey = (TextView) convertView.findViewById(R.id.tv_checeksurvey);
            tv_question = (TextView) convertView.findViewById(R.id.tv_question);

            my_info_adapter = (LinearLayout) convertView.findViewById(R.id.my_info_adapter);
            my_info_adapter1 = (LinearLayout) convertView.findViewById(R.id.my_info_adapter1);
            my_info_adapter2 = (LinearLayout) convertView.findViewById(R.id.my_info_adapter2);
            my_info_adapter3 = (LinearLayout) convertView.findViewById(R.id.my_info_adapter3);
            my_info_adapter4 = (LinearLayout) convertView.findViewById(R.id.my_info_adapter4);
            my_info_adapter5 = (LinearLayout) convertView.findViewById(R.id.my_info_adapter5);
            my_info_adapter10 = (LinearLayout) convertView.findViewById(R.id.my_info_adapter10);

            chk_chance1 = (CheckBox) convertView.findViewById(R.id.chk_chance1);
            chk_chance2 = (CheckBox) convertView.findViewById(R.id.chk_chance2);
            chk_chance3 = (CheckBox) convertView.findViewById(R.id.chk_chance3);
            chk_chance4 = (CheckBox) convertView.findViewById(R.id.chk_chance4);
            chk_chance5 = (CheckBox) convertView.findViewById(R.id.chk_chance5);

            chk_poor = (CheckBox) convertView.findViewById(R.id.chk_poor);
            chk_average = (CheckBox) convertView.findViewById(R.id.chk_average);
            chk_excellent = (CheckBox) convertView.findViewById(R.id.chk_excellent);
            chk_good = (CheckBox) convertView.findViewById(R.id.chk_good);
            chk_extraOrd = (CheckBox) convertView.findViewById(R.id.chk_extraOrd);

            chkToggle = (CheckBox) convertView.findViewById(R.id.chkToggle);
            chkTrueFalse = (CheckBox) convertView.findViewById(R.id.chkTrueFalse);
            chkTextNumber = (CheckBox) convertView.findViewById(R.id.chkTextNumber);
            chkTextValue = (CheckBox) convertView.findViewById(R.id.chkTextValue);
            chkStarRating = (CheckBox) convertView.findViewById(R.id.chkStarRating);
            chkRating = (CheckBox) convertView.findViewById(R.id.chkRating);
            chkChoiceNormal = (CheckBox) convertView.findViewById(R.id.chkChoiceNormal);
        }
    }
}
