package com.cynevik.rss

/**
 * One entry of a feed: a book's title, its author, its link and the guid that names it.
 */
case class Item(title: String, author: String, link: String, guid: String)
