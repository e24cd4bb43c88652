/*
 * Wraps the text in a SpannableString in from(). Each setter adds a fresh span over every
 * occurrence of its part and returns the builder for chaining, and into() hands that same
 * spannable to a TextView. Spans stack in call order, so one part can be both coloured and bold.
 */
package util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

/**
 * Styles the places of a text where a given part of it stands (every place; a part that is not
 * in the text changes nothing), then shows the result in a TextView.
 */
public class SpanBuilder {
    private final SpannableString text;

    private SpanBuilder(String text) {
        this.text = new SpannableString(text);
    }

    public static SpanBuilder from(String text) {
        return new SpanBuilder(text);
    }

    public SpanBuilder setForegroundColor(int color, String part) {
        return span(part, () -> new ForegroundColorSpan(color));
    }

    public SpanBuilder setRelativeSize(float proportion, String part) {
        return span(part, () -> new RelativeSizeSpan(proportion));
    }

    /** style: a Typeface style (1 = bold). */
    public SpanBuilder setStyle(int style, String part) {
        return span(part, () -> new StyleSpan(style));
    }

    public void into(TextView view) {
        view.setText(text);
    }

    private SpanBuilder span(String part, SpanFactory span) {
        String plain = text.toString();
        // The search resumes after the end of each match, so matches never overlap: in "aaa", the
        // part "aa" styles only the first two letters.
        for (int start = plain.indexOf(part); start >= 0; start = plain.indexOf(part, start + part.length())) {
            // The factory makes a new span for each match, because setting one span object again
            // moves it to the new range.
            text.setSpan(span.make(), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    private interface SpanFactory {
        Object make();
    }
}
