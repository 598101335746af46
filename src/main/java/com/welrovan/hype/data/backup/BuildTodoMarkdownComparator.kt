package com.welrovan.hype.data.backup

import com.welrovan.hype.data.room.model.Note

// Orders notes by id, newest first.
private class BuildTodoMarkdownComparator : Comparator<Note> {
    /**
     * Arguments are swapped so larger ids sort first; equal ids compare as 0.
     */
    override fun compare(
      a: Note,
      b: Note,
    ): Int = compareValues(b.id, a.id)
}
