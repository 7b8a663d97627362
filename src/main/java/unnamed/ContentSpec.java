/*
 * Bundles a content source, config, provider and boxed id into a ContentDescriptor; getSource
 * returns the ContentSource typed as SourceSpec, and config has no getter here.
 */
package unnamed;

public final class ContentSpec extends ContentDescriptor {
  public final ContentSource source;
  public final ContentConfig config;
  public final ContentFactory provider;
  public final Integer id;

  public ContentSpec(ContentSource source, ContentConfig config, ContentFactory provider, Integer id) {
    super();
    this.source = source;
    this.config = config;
    this.provider = provider;
    this.id = id;
  }

  @Override
  public SourceSpec getSource() {
    return this.source;
  }

  @Override
  public Integer getId() {
    return this.id;
  }

  @Override
  public ContentFactory getProvider() {
    return this.provider;
  }
}
