/*
 * Wraps an input stream in a reusable object taken from a static pool and forwards each call to
 * the wrapped stream. Reads and skips do not throw: an IOException is stored in exception and
 * reported as -1 or as zero bytes skipped, so callers must check exception after reading. Callers
 * get an instance from obtain and hand it back with recycle. After recycle it has no wrapped
 * stream and must not be used.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

public final class PooledInputStream extends InputStream {
   public static final ArrayDeque pool;
   public IOException exception;
   public InputStream wrapped;

   static {
      char[] digits = HexUtil.digits;
      pool = new ArrayDeque(0);
   }

   // Takes a wrapper from the pool, or makes a new one, around the given stream.
   public static PooledInputStream obtain(BufferedInputStream source) {
      ArrayDeque queue = pool;
      PooledInputStream stream;
      // The pool is static and shared by every caller, so each poll and offer holds its lock.
      synchronized (queue) {
         stream = (PooledInputStream) queue.poll();
      }

      if (stream == null) {
         stream = new PooledInputStream();
      }

      stream.wrapped = source;
      return stream;
   }

   @Override
   public int available() throws IOException {
      return this.wrapped.available();
   }

   @Override
   public void close() throws IOException {
      this.wrapped.close();
   }

   @Override
   public void mark(int readLimit) {
      this.wrapped.mark(readLimit);
   }

   @Override
   public boolean markSupported() {
      return this.wrapped.markSupported();
   }

   @Override
   public int read() {
      try {
         return this.wrapped.read();
      } catch (IOException e) {
         // The stored exception keeps the failure visible, because -1 alone cannot be told apart
         // from a normal end of stream.
         this.exception = e;
         return -1;
      }
   }

   @Override
   public int read(byte[] buffer) {
      try {
         return this.wrapped.read(buffer);
      } catch (IOException e) {
         this.exception = e;
         return -1;
      }
   }

   @Override
   public int read(byte[] buffer, int offset, int length) {
      try {
         return this.wrapped.read(buffer, offset, length);
      } catch (IOException e) {
         this.exception = e;
         return -1;
      }
   }

   // Clears the wrapper and puts it back into the pool.
   public final void recycle() {
      // Both fields are cleared before the offer, so a pooled instance carries neither the
      // previous stream nor an old error into its next use.
      this.exception = null;
      this.wrapped = null;
      ArrayDeque queue = pool;
      synchronized (queue) {
         queue.offer(this);
      }
   }

   @Override
   public synchronized void reset() throws IOException {
      this.wrapped.reset();
   }

   @Override
   public long skip(long count) {
      try {
         return this.wrapped.skip(count);
      } catch (IOException e) {
         this.exception = e;
         return 0L;
      }
   }
}
