/*
 * Pairs a current and a maximum Gauge under one name; for "heap" the second is named "heap
 * maximum".
 */
package unnamed;

public final class NamedGauge implements Measurable {
  public final String name;
  public final Gauge current;
  public final Gauge maximum;

  public NamedGauge(String name) {
    super();
    this.name = name;
    this.current = new Gauge(name);
    this.maximum = new Gauge(name.concat(" maximum"));
  }

  @Override
  public String toString() {
    return this.name;
  }
}
