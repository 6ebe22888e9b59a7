/*
 * Pairs a dataset with a second one to compare against: it takes the first one's name, type and
 * data, getDataset1 rebuilds an unnamed dataset from that data, and getDataset2 returns the
 * second.
 */
package org.calmebex.eval.metric;

public class MetricCompare extends MetricDataset {
	private final MetricDataset compareWith;
	
	  public MetricCompare(MetricDataset thisDataset, MetricDataset thisCompareWith) throws Exception {
	    super(thisDataset.getName(), thisDataset.getValueType(), thisDataset.getData());
	    compareWith = thisCompareWith;
	  }

	  public MetricDataset getDataset1() throws Exception {
	      MetricDataset md = MetricDataset.toDataset(this.getValueType(), this.getData());
	      return md;
	  }

	  public MetricDataset getDataset2() {
	      return compareWith;
	  }
}
