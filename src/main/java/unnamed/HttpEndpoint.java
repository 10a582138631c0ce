/*
 * Value class for a host, a secure flag and a path, with equality and hashing over all three
 * fields.
 */
package unnamed;

public final class HttpEndpoint {
	public String host;
	public boolean secure;
	public String path;

	public final boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		HttpEndpoint that = (HttpEndpoint) o;

		if (this.secure != that.secure) return false;
		// host and path must be non-null, because equals and hashCode call methods on them.
		if (!this.host.equals(that.host)) return false;
		return this.path.equals(that.path);
	}

	public final int hashCode() {
		int result = host.hashCode();
		result = 31 * result + (secure ? 1 : 0);
		result = 31 * result + path.hashCode();
		return result;
	}

	public final String toString() {
		// The path is left out, so endpoints that differ only in path print the same.
		return "http" + (secure ? "s" : "") + "://" + host;
	}
}
