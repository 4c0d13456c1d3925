/*
 * Checks the feeds that NewEBooks builds, by installing a mock connection on its shared web client
 * so that each read returns a given page instead of the library's site. Each test serves a page
 * before reading a feed, because the connection stays on the client for later tests.
 */
package com.cynevik.books

import com.cynevik.rss.Item
import com.gargoylesoftware.htmlunit.MockWebConnection
import java.nio.file.{Files, Paths}
import org.junit.Assert.assertEquals
import org.junit.Test

class NewEBooksTest {
   /**
    * The path is relative, so tests must run from the directory that holds stubs.
    */
   val twoBooks: String = Files.readString(Paths.get("stubs/delco.html"))

   def serve(page: String): Unit = {
      val connection = new MockWebConnection()
      // The default response answers every URL, whatever the feed requests.
      connection.setDefaultResponse(page)
      NewEBooks.webClient.setWebConnection(connection)
   }

   /**
    * Link and guid are expected to be equal for each item.
    */
   def books(base: String): Seq[Item] = Seq(
      Item("Dune", "Frank Herbert", base + "ContentDetails.htm?ID=1", base + "ContentDetails.htm?ID=1"),
      Item("Emma", "Jane Austen", base + "ContentDetails.htm?ID=2", base + "ContentDetails.htm?ID=2"))

   @Test def delcoReadsEachBook(): Unit = {
      serve(twoBooks)
      val feed = NewEBooks.delco
      assertEquals("delco", feed.name)
      assertEquals(books("http://digitallibrary.delcolibraries.org/155F5355-B742-4A26-A09C-1B15B98DFDB8/10/50/en/"), feed.items)
   }

   @Test def phillyReadsEachBook(): Unit = {
      serve(twoBooks)
      val feed = NewEBooks.philly
      assertEquals("philly", feed.name)
      assertEquals(books("http://freelibrary.lib.overdrive.com/998FB4F5-4B35-4E71-91D3-B6D96A73F66E/10/50/en/"), feed.items)
   }

   @Test def pageWithoutTitlesGivesNoItems(): Unit = {
      serve("<html><body></body></html>")
      assertEquals(Seq(), NewEBooks.delco.items)
   }

   /**
    * One title with no matching author must throw rather than yield a partial item.
    */
   @Test(expected = classOf[ArrayIndexOutOfBoundsException])
   def fewerAuthorsThanTitlesThrows(): Unit = {
      serve("<html><body><div class=\"trunc-title-line\"><a title=\"Dune\" href=\"d\">Dune</a></div></body></html>")
      NewEBooks.delco
   }
}
