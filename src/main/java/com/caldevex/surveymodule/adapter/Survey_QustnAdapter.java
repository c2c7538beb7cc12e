package com.caldevex.surveymodule.adapter;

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

import com.caldevex.database.LocalDatabase;
import com.caldevex.sfa.MyApplication;
import com.caldevex.sfa.R;
import com.caldevex.surveymodule.model.Questionsmodel;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter that shows one survey question per row and writes each answer straight
 * back into its model entry, the survey counterpart of WorkContact_QustnAdapter. The question type
 * (Questionsmodel.getQuestioncode) picks the input: types 1 to 3 offer the labels of
 * Tbl_SurveyQuestionType_Det for that type as a single choice (answer = its n_rowid), 4 a star
 * rating, 5 a number, 6 and 7 the question's own option labels as a single or multiple choice.
 * Ticking the 16th option (the "other" choice) shows a text field kept in otherText.
 */
public class Survey_QustnAdapter extends RecyclerView.Adapter<Survey_QustnAdapter.MyViewHolder> {
    /**
     * Static like its work-contact sibling: Survey_Questions reads the answers through it, and
     * constructing another adapter replaces it for everyone.
     */
    public static List<Questionsmodel> msurveylist1 = new ArrayList<>();
    /**
     * All answer labels of the fixed question types: n_QuestionTypeCode, n_rowid, c_description.
     */
    List<String[]> SurveyListType = new ArrayList<>();
    Context mContext;
    LocalDatabase mDb = MyApplication.mDb;
    SharedPreferences spref;

    /**
     * Number of the option slot that holds the "other" choice (OtherChoice of the download).
     */
    private static final int OTHER_SLOT = 16;

    public Survey_QustnAdapter(List<Questionsmodel> questionList, Context mContext) {
        // Only the reference is stored, so every answer the listeners write goes straight into the
        // caller's model objects.
        Survey_QustnAdapter.msurveylist1 = questionList;
        this.mContext = mContext;
        spref = this.mContext.getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
        SurveyListType = mDb.getData("select n_QuestionTypeCode,n_rowid,c_description from Tbl_SurveyQuestionType_Det order by n_QuestionTypeCode,n_rowid");
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView;
        // With no stored device type the tablet layout is used.
        if (spref.getString("devType", "tab").equalsIgnoreCase("tab")) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.survey_qustn_adapter, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.survey_qustn_adapter_mob, parent, false);
        }
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The listeners below capture this position; keeping holders out of the pool ties each
        // holder to the row it was first bound to, as in the work-contact adapter.
        holder.setIsRecyclable(false);

        final Questionsmodel question = msurveylist1.get(position);
        String type = question.getQuestioncode() == null ? "" : question.getQuestioncode();

        holder.tv_question.setText(Html.fromHtml(question.getQuestion() == null ? "" : question.getQuestion()));

        holder.lyt_choices.removeAllViews();
        holder.lyt_choices.setVisibility(View.GONE);
        holder.rb_rating.setVisibility(View.GONE);
        holder.et_num.setVisibility(View.GONE);
        holder.et_other.setVisibility(View.GONE);

        if (type.equals("1") || type.equals("2") || type.equals("3")) {
            // Fixed labels of the type (Yes/No, True/False, Poor..Extra-Ordinary); the n_rowid is
            // the answer.
            List<String> values = new ArrayList<>();
            List<String> labels = new ArrayList<>();
            for (String[] det : SurveyListType) {
                if (type.equals(det[0])) {
                    values.add(det[1]);
                    labels.add(det[2]);
                }
            }
            addChoices(holder, question, values, labels, false);

        } else if (type.equals("4")) {
            holder.rb_rating.setVisibility(View.VISIBLE);
            try {
                holder.rb_rating.setRating(Float.parseFloat(question.getChoice1()));
            } catch (Exception e) {
                holder.rb_rating.setRating(0f);
            }
            // The value is String.valueOf of a float, so 3 stars are stored as "3.0".
            holder.rb_rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    question.setChoice1(rating > 0 ? String.valueOf(rating) : null);
                }
            });

        } else if (type.equals("5")) {
            holder.et_num.setVisibility(View.VISIBLE);
            holder.et_num.setText(question.getChoice1());
            holder.et_num.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    question.setChoice1(s.toString());
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });

        } else if (type.equals("6") || type.equals("7")) {
            // The labels arrive as one '^'-separated string of 16 slots; the slot number is the
            // answer. The limit -1 keeps empty trailing slots so numbering stays by position.
            List<String> values = new ArrayList<>();
            List<String> labels = new ArrayList<>();
            String sChoice = question.getChoice() == null ? "" : question.getChoice();
            String[] opts = sChoice.split("\\^", -1);
            for (int i = 0; i < opts.length && i < OTHER_SLOT; i++) {
                if (!opts[i].trim().equalsIgnoreCase("")) {
                    values.add(String.valueOf(i + 1));
                    labels.add(opts[i]);
                }
            }
            addChoices(holder, question, values, labels, type.equals("7"));
        }

        holder.et_other.setText(question.getotherText());
        holder.et_other.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (holder.et_other.getVisibility() == View.VISIBLE) {
                    question.setotherText(s.toString());
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * Adds one box per option. Single choice keeps the ticked value in choice1 and unticks the
     * others; multiple choice keeps "N" in choiceN. An unticked option leaves null, so
     * Survey_Questions skips it when joining the answers.
     */
    private void addChoices(final MyViewHolder holder, final Questionsmodel question, List<String> values,
                            List<String> labels, final boolean multiple) {

        final List<CheckBox> boxes = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            final String value = values.get(i);
            final CheckBox box = new CheckBox(mContext);
            box.setText(labels.get(i));
            box.setTag(value);
            box.setTextSize(spref.getString("devType", "tab").equalsIgnoreCase("tab") ? 16 : 13);

            boolean checked;
            if (multiple) {
                checked = value.equals(getChoiceAt(question, Integer.parseInt(value)));
            } else {
                checked = value.equals(question.getChoice1());
            }
            box.setChecked(checked);
            if (checked && isOtherSlot(question, value)) {
                holder.et_other.setVisibility(View.VISIBLE);
            }

            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (multiple) {
                        setChoiceAt(question, Integer.parseInt(value), isChecked ? value : null);
                    } else if (isChecked) {
                        // Unticking the others first lets their listeners clear choice1 before
                        // this value is written.
                        for (CheckBox other : boxes) {
                            if (other != box) {
                                other.setChecked(false);
                            }
                        }
                        question.setChoice1(value);
                    } else if (value.equals(question.getChoice1())) {
                        question.setChoice1(null);
                    }

                    if (isOtherSlot(question, value)) {
                        if (isChecked) {
                            holder.et_other.setVisibility(View.VISIBLE);
                            question.setotherText(holder.et_other.getText().toString());
                        } else {
                            holder.et_other.setVisibility(View.GONE);
                            question.setotherText(null);
                        }
                    }
                }
            });
            boxes.add(box);
            holder.lyt_choices.addView(box);
        }
        holder.lyt_choices.setVisibility(values.size() > 0 ? View.VISIBLE : View.GONE);
    }

    private boolean isOtherSlot(Questionsmodel question, String value) {
        String type = question.getQuestioncode();
        return ("6".equals(type) || "7".equals(type)) && value.equals(String.valueOf(OTHER_SLOT));
    }

    private String getChoiceAt(Questionsmodel q, int n) {
        switch (n) {
            case 1: return q.getChoice1();
            case 2: return q.getChoice2();
            case 3: return q.getChoice3();
            case 4: return q.getChoice4();
            case 5: return q.getChoice5();
            case 6: return q.getChoice6();
            case 7: return q.getChoice7();
            case 8: return q.getChoice8();
            case 9: return q.getChoice9();
            case 10: return q.getChoice10();
            case 11: return q.getChoice11();
            case 12: return q.getChoice12();
            case 13: return q.getChoice13();
            case 14: return q.getChoice14();
            case 15: return q.getChoice15();
            default: return q.getChoice16();
        }
    }

    private void setChoiceAt(Questionsmodel q, int n, String value) {
        switch (n) {
            case 1: q.setChoice1(value); break;
            case 2: q.setChoice2(value); break;
            case 3: q.setChoice3(value); break;
            case 4: q.setChoice4(value); break;
            case 5: q.setChoice5(value); break;
            case 6: q.setChoice6(value); break;
            case 7: q.setChoice7(value); break;
            case 8: q.setChoice8(value); break;
            case 9: q.setChoice9(value); break;
            case 10: q.setChoice10(value); break;
            case 11: q.setChoice11(value); break;
            case 12: q.setChoice12(value); break;
            case 13: q.setChoice13(value); break;
            case 14: q.setChoice14(value); break;
            case 15: q.setChoice15(value); break;
            default: q.setChoice16(value); break;
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the static list, the one the most recent constructor installed.
        return msurveylist1.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_question;
        LinearLayout lyt_choices;
        public RatingBar rb_rating;
        public EditText et_num, et_other;

        public MyViewHolder(View convertView) {
            super(convertView);
            tv_question = (TextView) convertView.findViewById(R.id.tv_question);
            lyt_choices = (LinearLayout) convertView.findViewById(R.id.lyt_choices);
            rb_rating = (RatingBar) convertView.findViewById(R.id.rb_rating);
            et_num = (EditText) convertView.findViewById(R.id.et_num);
            et_other = (EditText) convertView.findViewById(R.id.et_other);
        }
    }
}
