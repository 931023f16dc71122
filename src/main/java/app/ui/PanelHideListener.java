package app.ui;

import android.view.View;

final class PanelHideListener implements View.OnClickListener
{
	private GridFormActivity	owner;

	PanelHideListener( GridFormActivity gridFormActivity )
	{
		owner = gridFormActivity;
	}

	@Override
	public final void onClick( View v )
	{
		// The panel stays as it is in demo or locked mode.
		if ( PrintConfig.isDemo || PrintConfig.isLocked )
		{
			return;
		}

		// giftMode is reset before the panel is hidden and the add button is shown again.
		GridFormActivity.getFormData( owner ).giftMode = false;

		GridFormActivity.getValueLabel( owner ).setVisibility( View.GONE );
		owner.secondaryButton.setVisibility( View.GONE );
		owner.extraPanel.setVisibility( View.GONE );

		owner.addButton.setVisibility( View.VISIBLE );
	}
}
