/*
 * Keeps emoticon images in step with edits. After each change, spans whose text is no longer a
 * whole token are removed, and then addEmoticons covers any new tokens.
 */
package com.belnerel.dingdong.client.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.belnerel.dingdong.client.constant.LocalConstant;

import java.util.Arrays;
import java.util.List;

/**
 * EditText that shows expression tokens as images while editing, as EmoticonsTextView does. An
 * image whose token is partly deleted is dropped.
 */
public class EmoticonsEditText extends EditText {

	private static final List<String> NAMES = Arrays.asList(LocalConstant.expressionImageNames);

	public EmoticonsEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				for (ImageSpan span : s.getSpans(0, s.length(), ImageSpan.class)) {
					// For example, deleting the "]" of "[face_000]" leaves "[face_000" under the
					// span; that is not a name, so the span loses its image.
					String covered = s.subSequence(s.getSpanStart(span), s.getSpanEnd(span)).toString();
					if (!NAMES.contains(covered)) {
						s.removeSpan(span);
					}
				}
				// Span changes are not text changes, so adding spans here does not call
				// afterTextChanged again.
				EmoticonsTextView.addEmoticons(getContext(), s, (int) getTextSize());
			}
		});
		// Covers tokens in the text the view already has, such as text set from XML.
		EmoticonsTextView.addEmoticons(context, getText(), (int) getTextSize());
	}
}
