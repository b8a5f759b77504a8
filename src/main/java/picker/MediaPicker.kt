package picker

/** The picture selector's settings under the name the compress engine reads them by. */
typealias MediaPicker = widget.PictureSelectDialog
