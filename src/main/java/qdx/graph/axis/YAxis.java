/*
 * Vertical-only axis: the constructor sets orientation through super, and later setOrientation
 * calls do nothing.
 */
package qdx.graph.axis;

public class YAxis extends Axis {
	private static final long serialVersionUID = 1L;

	public YAxis() {
		super.setOrientation(Axis.VERTICAL);
	}
	
	@Override
	public void setOrientation(int o) {
		return;
	}
}
