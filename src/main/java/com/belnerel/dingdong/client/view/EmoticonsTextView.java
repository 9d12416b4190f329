/*
 * Replaces expression tokens in displayed text with inline images sized to the text. setText
 * copies the text into a SpannableStringBuilder and runs addEmoticons on the copy.
 * EmoticonsEditText calls the same static method on its editable text.
 */
package com.belnerel.dingdong.client.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belnerel.dingdong.client.constant.LocalConstant;

/**
 * TextView that shows each expression token (LocalConstant.expressionImageNames[i], e.g.
 * "[face_000]") as the image LocalConstant.expressionImgs[i]. The token text stays in the text under
 * an ImageSpan; spans the caller set are kept.
 */
public class EmoticonsTextView extends TextView {

	public EmoticonsTextView(Context context) {
		super(context);
	}

	public EmoticonsTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		if (text == null || text.length() == 0) {
			super.setText(text, type);
			return;
		}
		// Copying leaves the caller's CharSequence unchanged while keeping its spans.
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		addEmoticons(getContext(), builder, (int) getTextSize());
		super.setText(builder, type);
	}

	/** Puts an ImageSpan of size x size px over every token that has none yet. */
	static void addEmoticons(Context context, Spannable text, int size) {
		String str = text.toString();
		// Text that contains no "[face_" skips the scan over every name.
		if (str.indexOf("[face_") < 0) {
			return;
		}
		// expressionImageNames[i] and expressionImgs[i] are used as a pair, so both arrays must
		// have the same length and order.
		for (int i = 0; i < LocalConstant.expressionImageNames.length; i++) {
			String name = LocalConstant.expressionImageNames[i];
			int start = str.indexOf(name);
			while (start >= 0) {
				int end = start + name.length();
				// Only an ImageSpan with exactly these bounds counts, so running this again on the
				// same text adds nothing.
				if (!hasImageSpan(text, start, end)) {
					Drawable drawable = context.getResources().getDrawable(LocalConstant.expressionImgs[i]);
					drawable.setBounds(0, 0, size, size);
					text.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), start, end,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				// Searching on from end finds each later, non-overlapping occurrence, so
				// "[face_000][face_000]" gets two spans.
				start = str.indexOf(name, end);
			}
		}
	}

	private static boolean hasImageSpan(Spannable text, int start, int end) {
		for (ImageSpan span : text.getSpans(start, end, ImageSpan.class)) {
			if (text.getSpanStart(span) == start && text.getSpanEnd(span) == end) {
				return true;
			}
		}
		return false;
	}
}
