/*
 * Binds an IndexFragmentBakBak's view fields and click handling to its inflated layout through
 * ButterKnife. bind looks up each layout id through the supplied Finder and casts the found view
 * to the type of the matching field on the target. It stores the result in that field and, for
 * clickable ids, attaches a DebouncingOnClickListener that passes the clicked View to the target's
 * onCLickAfterCheck. unbind later sets those fields back to null. bind has to run once the layout
 * holding these ids exists. Both methods write the fragment's fields directly from this class, so
 * those fields cannot be private.
 */
package com.cydelor.youtushop.activity.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydelor.youtushop.R;

/**
 * Generic over IndexFragmentBakBak and its subclasses, so a subclass instance can be bound through
 * the fields it inherits; every assignment goes through the fields declared on the base type.
 */
public class IndexFragmentBakBak$$ViewBinder<T extends IndexFragmentBakBak> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each id that needs both a field and a listener, so the one found instance is
        // cast into the field and then given its listener; ids that only fill a field pass the
        // lookup result straight to castView and never touch this local.
        View view;
        // The description names both the field and the method, so a failed lookup reports every
        // binding that depends on this id, not just the field.
        view = finder.findRequiredView(source, R.id.llRetryGroup, "field 'llRetryGroup' and method 'onCLickAfterCheck'");
        target.llRetryGroup = finder.castView(view, R.id.llRetryGroup, "field 'llRetryGroup'");
        // DebouncingOnClickListener calls doClick only while its enable flag is set. It clears the
        // flag and posts a task to the view that sets it again, so a second click arriving before
        // that task runs is dropped. In the library that flag is static, so two quick taps on two
        // different views bound here also count as one click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every click binding in bind forwards to this same method with the clicked View,
                // so the method gets the view itself and must tell the sources apart from it, for
                // example by v.getId().
                target.onCLickAfterCheck(v);
            }
        });
        // Same pattern as above: required lookup, cast into the field, then a fresh listener
        // instance that shares the library's debounce state with the others.
        view = finder.findRequiredView(source, R.id.rlGoOil, "field 'rlGoOil' and method 'onCLickAfterCheck'");
        target.rlGoOil = finder.castView(view, R.id.rlGoOil, "field 'rlGoOil'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCLickAfterCheck(v);
            }
        });
        view = finder.findRequiredView(source, R.id.llOilCard, "field 'llOilCard' and method 'onCLickAfterCheck'");
        target.llOilCard = finder.castView(view, R.id.llOilCard, "field 'llOilCard'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCLickAfterCheck(v);
            }
        });
        view = finder.findRequiredView(source, R.id.llMyPaper, "field 'llMyPaper' and method 'onCLickAfterCheck'");
        target.llMyPaper = finder.castView(view, R.id.llMyPaper, "field 'llMyPaper'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCLickAfterCheck(v);
            }
        });
        view = finder.findRequiredView(source, R.id.llInvoice, "field 'llInvoice' and method 'onCLickAfterCheck'");
        target.llInvoice = finder.castView(view, R.id.llInvoice, "field 'llInvoice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCLickAfterCheck(v);
            }
        });
        view = finder.findRequiredView(source, R.id.llVoucher, "field 'llVoucher' and method 'onCLickAfterCheck'");
        target.llVoucher = finder.castView(view, R.id.llVoucher, "field 'llVoucher'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCLickAfterCheck(v);
            }
        });
        // A failed lookup here stops bind at this point. Fields assigned above keep their new
        // views, and every field below keeps whatever it held before, since nothing after the
        // throw runs.
        view = finder.findRequiredView(source, R.id.rlGoBuy, "field 'rlGoBuy' and method 'onCLickAfterCheck'");
        target.rlGoBuy = finder.castView(view, R.id.rlGoBuy, "field 'rlGoBuy'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCLickAfterCheck(v);
            }
        });
        view = finder.findRequiredView(source, R.id.llO2O, "field 'llO2O' and method 'onCLickAfterCheck'");
        target.llO2O = finder.castView(view, R.id.llO2O, "field 'llO2O'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCLickAfterCheck(v);
            }
        });
        view = finder.findRequiredView(source, R.id.llBestGoods, "field 'llBestGoods' and method 'onCLickAfterCheck'");
        target.llBestGoods = finder.castView(view, R.id.llBestGoods, "field 'llBestGoods'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCLickAfterCheck(v);
            }
        });
        view = finder.findRequiredView(source, R.id.llSpecial, "field 'llSpecial' and method 'onCLickAfterCheck'");
        target.llSpecial = finder.castView(view, R.id.llSpecial, "field 'llSpecial'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCLickAfterCheck(v);
            }
        });
        view = finder.findRequiredView(source, R.id.llGoupBuy, "field 'llGoupBuy' and method 'onCLickAfterCheck'");
        target.llGoupBuy = finder.castView(view, R.id.llGoupBuy, "field 'llGoupBuy'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCLickAfterCheck(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rlTrip, "field 'rlTrip' and method 'onCLickAfterCheck'");
        target.rlTrip = finder.castView(view, R.id.rlTrip, "field 'rlTrip'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCLickAfterCheck(v);
            }
        });
        view = finder.findRequiredView(source, R.id.llSave, "field 'llSave' and method 'onCLickAfterCheck'");
        target.llSave = finder.castView(view, R.id.llSave, "field 'llSave'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCLickAfterCheck(v);
            }
        });
        view = finder.findRequiredView(source, R.id.llWeiZhang, "field 'llWeiZhang' and method 'onCLickAfterCheck'");
        target.llWeiZhang = finder.castView(view, R.id.llWeiZhang, "field 'llWeiZhang'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCLickAfterCheck(v);
            }
        });
        view = finder.findRequiredView(source, R.id.llCarSave, "field 'llCarSave' and method 'onCLickAfterCheck'");
        target.llCarSave = finder.castView(view, R.id.llCarSave, "field 'llCarSave'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCLickAfterCheck(v);
            }
        });
        view = finder.findRequiredView(source, R.id.llPay, "field 'llPay' and method 'onCLickAfterCheck'");
        target.llPay = finder.castView(view, R.id.llPay, "field 'llPay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCLickAfterCheck(v);
            }
        });
        // Last of the first run of click bindings; from here on, field-only and clickable ids are
        // interleaved in the order the binder lists them.
        view = finder.findRequiredView(source, R.id.rlOilStationNavigation, "field 'rlOilStationNavigation' and method 'onCLickAfterCheck'");
        target.rlOilStationNavigation = finder.castView(view, R.id.rlOilStationNavigation, "field 'rlOilStationNavigation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCLickAfterCheck(v);
            }
        });
        // Field-only binding: no listener is set, so taps on this view are not routed to
        // onCLickAfterCheck by this class. The (View) cast only restates the return type of
        // findRequiredView.
        target.tvStation2 = finder.castView((View) finder.findRequiredView(source, R.id.tvStation2, "field 'tvStation2'"), R.id.tvStation2, "field 'tvStation2'");
        // The station name, address and distance views for both stations are each looked up on
        // their own; bind sets no link between the first and second sets.
        target.tvStationAddress1 = finder.castView((View) finder.findRequiredView(source, R.id.tvStationAddress1, "field 'tvStationAddress1'"), R.id.tvStationAddress1, "field 'tvStationAddress1'");
        target.tvStationDistance1 = finder.castView((View) finder.findRequiredView(source, R.id.tvStationDistance1, "field 'tvStationDistance1'"), R.id.tvStationDistance1, "field 'tvStationDistance1'");
        target.tvStation1 = finder.castView((View) finder.findRequiredView(source, R.id.tvStation1, "field 'tvStation1'"), R.id.tvStation1, "field 'tvStation1'");
        target.tvStationAddress2 = finder.castView((View) finder.findRequiredView(source, R.id.tvStationAddress2, "field 'tvStationAddress2'"), R.id.tvStationAddress2, "field 'tvStationAddress2'");
        target.tvStationDistance2 = finder.castView((View) finder.findRequiredView(source, R.id.tvStationDistance2, "field 'tvStationDistance2'"), R.id.tvStationDistance2, "field 'tvStationDistance2'");
        // Held as a field only; bind attaches no scroll or click handling to it.
        target.myScrollView = finder.castView((View) finder.findRequiredView(source, R.id.myScrollView, "field 'myScrollView'"), R.id.myScrollView, "field 'myScrollView'");
        // Clickable again, unlike imgQrCode just below, which is bound as a field with no
        // listener.
        view = finder.findRequiredView(source, R.id.imgScan, "field 'imgScan' and method 'onCLickAfterCheck'");
        target.imgScan = finder.castView(view, R.id.imgScan, "field 'imgScan'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCLickAfterCheck(v);
            }
        });
        // Field only, so whatever the fragment shows here receives no click through this binder.
        target.imgQrCode = finder.castView((View) finder.findRequiredView(source, R.id.imgQrCode, "field 'imgQrCode'"), R.id.imgQrCode, "field 'imgQrCode'");
        // Both this view and rlIndexTop are required, but only this one forwards clicks to
        // onCLickAfterCheck.
        view = finder.findRequiredView(source, R.id.llIndexTop, "field 'llIndexTop' and method 'onCLickAfterCheck'");
        target.llIndexTop = finder.castView(view, R.id.llIndexTop, "field 'llIndexTop'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCLickAfterCheck(v);
            }
        });
        target.tvTop = finder.castView((View) finder.findRequiredView(source, R.id.tvTop, "field 'tvTop'"), R.id.tvTop, "field 'tvTop'");
        target.rlIndexTop = finder.castView((View) finder.findRequiredView(source, R.id.rlIndexTop, "field 'rlIndexTop'"), R.id.rlIndexTop, "field 'rlIndexTop'");
        // These four text views are looked up independently. The Old/New and Left/Right names
        // imply no pairing in this code, so any relation between them is up to the fragment.
        target.tvLimitMoneyLeftOld = finder.castView((View) finder.findRequiredView(source, R.id.tvLimitMoneyLeftOld, "field 'tvLimitMoneyLeftOld'"), R.id.tvLimitMoneyLeftOld, "field 'tvLimitMoneyLeftOld'");
        target.tvLimitMoneyLeftNew = finder.castView((View) finder.findRequiredView(source, R.id.tvLimitMoneyLeftNew, "field 'tvLimitMoneyLeftNew'"), R.id.tvLimitMoneyLeftNew, "field 'tvLimitMoneyLeftNew'");
        target.tvLimitMoneyRightNew = finder.castView((View) finder.findRequiredView(source, R.id.tvLimitMoneyRightNew, "field 'tvLimitMoneyRightNew'"), R.id.tvLimitMoneyRightNew, "field 'tvLimitMoneyRightNew'");
        target.tvLimitMoneyRightOld = finder.castView((View) finder.findRequiredView(source, R.id.tvLimitMoneyRightOld, "field 'tvLimitMoneyRightOld'"), R.id.tvLimitMoneyRightOld, "field 'tvLimitMoneyRightOld'");
        target.tvUserName = finder.castView((View) finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'"), R.id.tvUserName, "field 'tvUserName'");
        // The llGoOil1/llGoNavi1 and llGoOil2/llGoNavi2 views all reach onCLickAfterCheck, as
        // rlOilStationNavigation does above. The handler tells these four apart only by the View
        // it is passed.
        view = finder.findRequiredView(source, R.id.llGoOil1, "field 'llGoOil1' and method 'onCLickAfterCheck'");
        target.llGoOil1 = finder.castView(view, R.id.llGoOil1, "field 'llGoOil1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCLickAfterCheck(v);
            }
        });
        view = finder.findRequiredView(source, R.id.llGoNavi1, "field 'llGoNavi1' and method 'onCLickAfterCheck'");
        target.llGoNavi1 = finder.castView(view, R.id.llGoNavi1, "field 'llGoNavi1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCLickAfterCheck(v);
            }
        });
        view = finder.findRequiredView(source, R.id.llGoOil2, "field 'llGoOil2' and method 'onCLickAfterCheck'");
        target.llGoOil2 = finder.castView(view, R.id.llGoOil2, "field 'llGoOil2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCLickAfterCheck(v);
            }
        });
        view = finder.findRequiredView(source, R.id.llGoNavi2, "field 'llGoNavi2' and method 'onCLickAfterCheck'");
        target.llGoNavi2 = finder.castView(view, R.id.llGoNavi2, "field 'llGoNavi2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCLickAfterCheck(v);
            }
        });
        // This lookup passes a literal integer id rather than an R.id field. The Finder resolves
        // it the same way as the others, so the literal has to equal the id the layout's view gets
        // in R, or findRequiredView throws here.
        target.viewPager = finder.castView((View) finder.findRequiredView(source, 2131297480, "field 'viewPager'"), 2131297480, "field 'viewPager'");
        target.rlStation1 = finder.castView((View) finder.findRequiredView(source, R.id.rlStation1, "field 'rlStation1'"), R.id.rlStation1, "field 'rlStation1'");
        target.rlStation2 = finder.castView((View) finder.findRequiredView(source, R.id.rlStation2, "field 'rlStation2'"), R.id.rlStation2, "field 'rlStation2'");
        target.ll12 = finder.castView((View) finder.findRequiredView(source, R.id.ll12, "field 'll12'"), R.id.ll12, "field 'll12'");
        target.ll2 = finder.castView((View) finder.findRequiredView(source, R.id.ll2, "field 'll2'"), R.id.ll2, "field 'll2'");
        // Field and id names need not match. The field is chosen by the assignment and the view by
        // the id constant, and the description string uses only the field name, so an error
        // message here says ivTempScroll while the layout id is iv_temp_scroll.
        target.ivTempScroll = finder.castView((View) finder.findRequiredView(source, R.id.iv_temp_scroll, "field 'ivTempScroll'"), R.id.iv_temp_scroll, "field 'ivTempScroll'");
        // The following containers, labels and images are all field-only bindings; the fragment
        // must attach any behaviour they need itself.
        target.llSpecialtySuper = finder.castView((View) finder.findRequiredView(source, R.id.llSpecialtySuper, "field 'llSpecialtySuper'"), R.id.llSpecialtySuper, "field 'llSpecialtySuper'");
        target.rlSpecialNavigation = finder.castView((View) finder.findRequiredView(source, R.id.rlSpecialNavigation, "field 'rlSpecialNavigation'"), R.id.rlSpecialNavigation, "field 'rlSpecialNavigation'");
        target.rlyouxianggou = finder.castView((View) finder.findRequiredView(source, R.id.rlyouxianggou, "field 'rlyouxianggou'"), R.id.rlyouxianggou, "field 'rlyouxianggou'");
        target.rlBestGoods = finder.castView((View) finder.findRequiredView(source, R.id.rlBestGoods, "field 'rlBestGoods'"), R.id.rlBestGoods, "field 'rlBestGoods'");
        target.tvDiscaver = finder.castView((View) finder.findRequiredView(source, R.id.tvDiscaver, "field 'tvDiscaver'"), R.id.tvDiscaver, "field 'tvDiscaver'");
        target.ivDiscaver = finder.castView((View) finder.findRequiredView(source, R.id.ivDiscaver, "field 'ivDiscaver'"), R.id.ivDiscaver, "field 'ivDiscaver'");
        target.tvGHD = finder.castView((View) finder.findRequiredView(source, R.id.tvGHD, "field 'tvGHD'"), R.id.tvGHD, "field 'tvGHD'");
        target.ivGHD = finder.castView((View) finder.findRequiredView(source, R.id.ivGHD, "field 'ivGHD'"), R.id.ivGHD, "field 'ivGHD'");
        target.rlGoBestShop = finder.castView((View) finder.findRequiredView(source, R.id.rlGoBestShop, "field 'rlGoBestShop'"), R.id.rlGoBestShop, "field 'rlGoBestShop'");
        target.tvDiscaverBuy = finder.castView((View) finder.findRequiredView(source, R.id.tvDiscaverBuy, "field 'tvDiscaverBuy'"), R.id.tvDiscaverBuy, "field 'tvDiscaverBuy'");
        target.tvShopBuy = finder.castView((View) finder.findRequiredView(source, R.id.tvShopBuy, "field 'tvShopBuy'"), R.id.tvShopBuy, "field 'tvShopBuy'");
        target.llCheap = finder.castView((View) finder.findRequiredView(source, R.id.llCheap, "field 'llCheap'"), R.id.llCheap, "field 'llCheap'");
        target.rlNew = finder.castView((View) finder.findRequiredView(source, R.id.rlNew, "field 'rlNew'"), R.id.rlNew, "field 'rlNew'");
        target.rlLimitBuy = finder.castView((View) finder.findRequiredView(source, R.id.rlLimitBuy, "field 'rlLimitBuy'"), R.id.rlLimitBuy, "field 'rlLimitBuy'");
        target.ivPYHH = finder.castView((View) finder.findRequiredView(source, R.id.ivPYHH, "field 'ivPYHH'"), R.id.ivPYHH, "field 'ivPYHH'");
        target.ivXPSF = finder.castView((View) finder.findRequiredView(source, R.id.ivXPSF, "field 'ivXPSF'"), R.id.ivXPSF, "field 'ivXPSF'");
        // The three goods containers are separate required ids; a layout lacking any one of them
        // fails bind at that line.
        target.llGoods1 = finder.castView((View) finder.findRequiredView(source, R.id.llGoods1, "field 'llGoods1'"), R.id.llGoods1, "field 'llGoods1'");
        target.llGoods2 = finder.castView((View) finder.findRequiredView(source, R.id.llGoods2, "field 'llGoods2'"), R.id.llGoods2, "field 'llGoods2'");
        target.llGoods3 = finder.castView((View) finder.findRequiredView(source, R.id.llGoods3, "field 'llGoods3'"), R.id.llGoods3, "field 'llGoods3'");
        // The only clickable view in the comment block; the images, texts and money labels after
        // it are bound as plain fields.
        view = finder.findRequiredView(source, R.id.rlComment, "field 'rlComment' and method 'onCLickAfterCheck'");
        target.rlComment = finder.castView(view, R.id.rlComment, "field 'rlComment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCLickAfterCheck(v);
            }
        });
        // Comment images, texts and money labels are bound slot by slot in the order 1, 2, 3 for
        // each kind, with no grouping object between them.
        target.ivComment1 = finder.castView((View) finder.findRequiredView(source, R.id.ivComment1, "field 'ivComment1'"), R.id.ivComment1, "field 'ivComment1'");
        target.ivComment2 = finder.castView((View) finder.findRequiredView(source, R.id.ivComment2, "field 'ivComment2'"), R.id.ivComment2, "field 'ivComment2'");
        target.ivComment3 = finder.castView((View) finder.findRequiredView(source, R.id.ivComment3, "field 'ivComment3'"), R.id.ivComment3, "field 'ivComment3'");
        target.tvComment1 = finder.castView((View) finder.findRequiredView(source, R.id.tvComment1, "field 'tvComment1'"), R.id.tvComment1, "field 'tvComment1'");
        target.tvComment2 = finder.castView((View) finder.findRequiredView(source, R.id.tvComment2, "field 'tvComment2'"), R.id.tvComment2, "field 'tvComment2'");
        target.tvComment3 = finder.castView((View) finder.findRequiredView(source, R.id.tvComment3, "field 'tvComment3'"), R.id.tvComment3, "field 'tvComment3'");
        target.tvCommentMoney1 = finder.castView((View) finder.findRequiredView(source, R.id.tvCommentMoney1, "field 'tvCommentMoney1'"), R.id.tvCommentMoney1, "field 'tvCommentMoney1'");
        // As with ivTempScroll, the field written is the one named on the left; the id constant
        // alone decides which view is found.
        target.tvCommentMoney2 = finder.castView((View) finder.findRequiredView(source, R.id.ivCommentMoney2, "field 'tvCommentMoney2'"), R.id.ivCommentMoney2, "field 'tvCommentMoney2'");
        target.tvCommentMoney3 = finder.castView((View) finder.findRequiredView(source, R.id.tvCommentMoney3, "field 'tvCommentMoney3'"), R.id.tvCommentMoney3, "field 'tvCommentMoney3'");
        // The left/right limit-buy containers and images are independent required lookups, bound
        // only as fields.
        target.llLimitBuyLeft = finder.castView((View) finder.findRequiredView(source, R.id.llLimitBuyLeft, "field 'llLimitBuyLeft'"), R.id.llLimitBuyLeft, "field 'llLimitBuyLeft'");
        target.llLimitBuyRight = finder.castView((View) finder.findRequiredView(source, R.id.llLimitBuyRight, "field 'llLimitBuyRight'"), R.id.llLimitBuyRight, "field 'llLimitBuyRight'");
        target.ivLimitBuyLeft = finder.castView((View) finder.findRequiredView(source, R.id.ivLimitBuyLeft, "field 'ivLimitBuyLeft'"), R.id.ivLimitBuyLeft, "field 'ivLimitBuyLeft'");
        target.ivLimitBuyRight = finder.castView((View) finder.findRequiredView(source, R.id.ivLimitBuyRight, "field 'ivLimitBuyRight'"), R.id.ivLimitBuyRight, "field 'ivLimitBuyRight'");
        // Five separate image fields, each needing its own id in the layout; bind does no counting
        // or looping over them.
        target.ivVIPServe1 = finder.castView((View) finder.findRequiredView(source, R.id.ivVIPServe1, "field 'ivVIPServe1'"), R.id.ivVIPServe1, "field 'ivVIPServe1'");
        target.ivVIPServe2 = finder.castView((View) finder.findRequiredView(source, R.id.ivVIPServe2, "field 'ivVIPServe2'"), R.id.ivVIPServe2, "field 'ivVIPServe2'");
        target.ivVIPServe3 = finder.castView((View) finder.findRequiredView(source, R.id.ivVIPServe3, "field 'ivVIPServe3'"), R.id.ivVIPServe3, "field 'ivVIPServe3'");
        target.ivVIPServe4 = finder.castView((View) finder.findRequiredView(source, R.id.ivVIPServe4, "field 'ivVIPServe4'"), R.id.ivVIPServe4, "field 'ivVIPServe4'");
        target.ivVIPServe5 = finder.castView((View) finder.findRequiredView(source, R.id.ivVIPServe5, "field 'ivVIPServe5'"), R.id.ivVIPServe5, "field 'ivVIPServe5'");
        // The field ivBuyVipIcon receives the view found under iv_level_icon, and the error
        // messages from both calls name the field.
        target.ivBuyVipIcon = finder.castView((View) finder.findRequiredView(source, R.id.iv_level_icon, "field 'ivBuyVipIcon'"), R.id.iv_level_icon, "field 'ivBuyVipIcon'");
        target.ivUserVipLivel = finder.castView((View) finder.findRequiredView(source, R.id.ivUserVipLivel, "field 'ivUserVipLivel'"), R.id.ivUserVipLivel, "field 'ivUserVipLivel'");
        target.tvUserVipLivelName = finder.castView((View) finder.findRequiredView(source, R.id.tvUserVipLivelName, "field 'tvUserVipLivelName'"), R.id.tvUserVipLivelName, "field 'tvUserVipLivelName'");
        // Bound for its click only: there is no field for it, so the description names just the
        // method. unbind has nothing to clear for it, and its listener stays attached like the
        // others.
        view = finder.findRequiredView(source, R.id.rlVip, "method 'onCLickAfterCheck'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Same forwarding as every other click binding, so the handler has to recognise
                // this view among the others by the View it is passed.
                target.onCLickAfterCheck(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Follows the same order as bind. A field added to bind needs a matching line here, or the
        // target keeps holding that view after unbind.
        target.llRetryGroup = null;
        target.rlGoOil = null;
        target.llOilCard = null;
        target.llMyPaper = null;
        target.llInvoice = null;
        target.llVoucher = null;
        target.rlGoBuy = null;
        target.llO2O = null;
        target.llBestGoods = null;
        target.llSpecial = null;
        target.llGoupBuy = null;
        target.rlTrip = null;
        target.llSave = null;
        target.llWeiZhang = null;
        target.llCarSave = null;
        target.llPay = null;
        target.rlOilStationNavigation = null;
        // The field-only bindings are cleared the same way as the clickable ones; unbind does not
        // tell the two kinds apart.
        target.tvStation2 = null;
        target.tvStationAddress1 = null;
        target.tvStationDistance1 = null;
        target.tvStation1 = null;
        target.tvStationAddress2 = null;
        target.tvStationDistance2 = null;
        target.myScrollView = null;
        target.imgScan = null;
        target.imgQrCode = null;
        target.llIndexTop = null;
        target.tvTop = null;
        target.rlIndexTop = null;
        target.tvLimitMoneyLeftOld = null;
        target.tvLimitMoneyLeftNew = null;
        target.tvLimitMoneyRightNew = null;
        target.tvLimitMoneyRightOld = null;
        target.tvUserName = null;
        target.llGoOil1 = null;
        target.llGoNavi1 = null;
        target.llGoOil2 = null;
        target.llGoNavi2 = null;
        // Cleared by field name, whatever id it was found under in bind.
        target.viewPager = null;
        target.rlStation1 = null;
        target.rlStation2 = null;
        target.ll12 = null;
        target.ll2 = null;
        target.ivTempScroll = null;
        target.llSpecialtySuper = null;
        target.rlSpecialNavigation = null;
        target.rlyouxianggou = null;
        target.rlBestGoods = null;
        target.tvDiscaver = null;
        target.ivDiscaver = null;
        target.tvGHD = null;
        target.ivGHD = null;
        target.rlGoBestShop = null;
        target.tvDiscaverBuy = null;
        target.tvShopBuy = null;
        target.llCheap = null;
        target.rlNew = null;
        target.rlLimitBuy = null;
        target.ivPYHH = null;
        target.ivXPSF = null;
        target.llGoods1 = null;
        target.llGoods2 = null;
        target.llGoods3 = null;
        // Only the field is cleared; the click listener set in bind stays on the view.
        target.rlComment = null;
        target.ivComment1 = null;
        target.ivComment2 = null;
        target.ivComment3 = null;
        target.tvComment1 = null;
        target.tvComment2 = null;
        target.tvComment3 = null;
        target.tvCommentMoney1 = null;
        target.tvCommentMoney2 = null;
        target.tvCommentMoney3 = null;
        target.llLimitBuyLeft = null;
        target.llLimitBuyRight = null;
        target.ivLimitBuyLeft = null;
        target.ivLimitBuyRight = null;
        target.ivVIPServe1 = null;
        target.ivVIPServe2 = null;
        target.ivVIPServe3 = null;
        target.ivVIPServe4 = null;
        target.ivVIPServe5 = null;
        // Cleared by field name; the iv_level_icon id it was found under plays no part in unbind.
        target.ivBuyVipIcon = null;
        target.ivUserVipLivel = null;
        // Last field cleared; rlVip has no field, so no line for it follows.
        target.tvUserVipLivelName = null;
    }
}
