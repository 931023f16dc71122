/*
 * Adapts Android's accessibility node provider callbacks onto a ProxyFactory.Dispatcher: each
 * overridden method forwards its arguments unchanged and casts the dispatcher's untyped result
 * back to the framework type.
 */
package app.ui;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

final class AccessibilityProviderAdapter extends AccessibilityNodeProvider
{
	final ProxyFactory.Dispatcher delegate;
	AccessibilityProviderAdapter(ProxyFactory.Dispatcher dispatcher)
	{
		this.delegate = dispatcher;
	}

	@Override
	public final AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId)
	{
		return (AccessibilityNodeInfo) delegate.getItem(virtualViewId);
	}

	@Override
	public final List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String str, int virtualViewId)
	{
		// Casting through the raw List type returns the dispatcher's list as is; element types are
		// not checked here.
		return (List<AccessibilityNodeInfo>) (List) delegate.queryList(str, virtualViewId);
	}

	@Override
	public final boolean performAction(int virtualViewId, int iAction, Bundle bundle)
	{
		return delegate.dispatch(virtualViewId, iAction, bundle);
	}
}
