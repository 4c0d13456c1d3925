package com.cynevik.books

import com.gargoylesoftware.htmlunit.MockWebConnection
import java.nio.file.{Files, Paths}

/**
 * Prints each item of both feeds. Given Delco's page file then Philadelphia's, it serves each in
 * place of that library's site; with no arguments it reads the real sites.
 */
object Example extends App {
   def serve(i: Int): Unit = if (args.length > i) {
      val connection = new MockWebConnection()
      connection.setDefaultResponse(Files.readString(Paths.get(args(i))))
      NewEBooks.webClient.setWebConnection(connection)
   }

   serve(0)
   val delco = NewEBooks.delco
   serve(1)
   for (feed <- Seq(delco, NewEBooks.philly); item <- feed.items)
      println(s"${feed.name}: ${item.title} by ${item.author} ${item.link}")
}
