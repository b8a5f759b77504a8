package com.cb.router.service.ugc

/** The answer to the album tip dialog's button, given to IAccountService.showAlbumTipDialog. */
interface AlbumTipBtnCallback
