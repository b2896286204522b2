/*
 * Horizontal-only axis: the constructor sets orientation through super, and later setOrientation
 * calls do nothing.
 */
package qdx.graph.axis;

public class XAxis extends Axis {
	private static final long serialVersionUID = 1L;

	public XAxis() {
		super.setOrientation(Axis.HORIZONTAL);
	}
	
	@Override
	public void setOrientation(int o) {
		return;
	}
}
