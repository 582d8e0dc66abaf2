package com.soldanor.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.soldanor.teamconnector.R;

public class NoteFragment$$ViewInjector
{
	/**
	 * Only click handlers are wired; note_listview is looked up in onCreateView, so no field is
	 * bound here.
	 */
	public static void inject(ButterKnife.Finder finder, final NoteFragment target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.recentOppportunity_linear_layout,
				"method 'recent_1ayout'");
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				target.recent_1ayout();
			}
		});
		view = finder.findRequiredView(source, R.id.fileicon, "method 'getNotes'");
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				target.getNotes();
			}
		});
		view = finder.findRequiredView(source, R.id.recentNotes_linear_layout, "method 'getRXNotes'");
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				target.getRXNotes();
			}
		});
	}

	/**
	 * Nothing to clear, since no fields are injected; listeners stay attached.
	 */
	public static void reset(NoteFragment target)
	{
	}
}
